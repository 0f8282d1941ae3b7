/*
 * Groups the three roles of the payment screen. The view is implemented by PayActivity, the
 * presenter adds nothing beyond BackHandler, and the API sends a pay check for a user id.
 */
package com.talvemex.fqgamesdk.pay;

import com.talvemex.fqgamesdk.base.BackHandler;
import com.talvemex.fqgamesdk.base.BaseView;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultPayCheckBody;

import io.reactivex.Observer;

public interface PayContract {
    interface PayView extends BaseView<PayPresenter> {
        void payWithHms();
        //启动webview支付
        void openWebPay(String url);
        //获取当前用户的userId
        String getUid();
        void onPaymentFail(String msg);
    }

    interface PayPresenter extends BackHandler {
    }

    interface PayCheckApi {
        void checkPayment(String userId, Observer<ResultContent<ResultPayCheckBody>> callback);
    }
}
