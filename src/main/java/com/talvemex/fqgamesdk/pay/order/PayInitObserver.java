/*
 * Receives the RxJava result of the pay-order initialisation request and turns it into a call on
 * the shared SdkController.hwPayInitCallback. onNext passes the response to handleInitResult,
 * which builds a PayInfo from the body's order id and sign. A transport error goes through onError
 * to the same failure message. Subscription and completion events are ignored.
 */
package com.talvemex.fqgamesdk.pay.order;

import com.talvemex.fqgamesdk.bean.cp.PayInfo;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultHwSdkPayInitBody;
import com.talvemex.fqgamesdk.common.SdkController;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 在支付初始化订单有结果后通知外部
 */
final class PayInitObserver implements Observer {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object value) {
        // The raw Observer receives Object, so the value is cast unchecked; a value of any other
        // type fails here with ClassCastException.
        handleInitResult((ResultContent<ResultHwSdkPayInitBody>) value);
    }

    /**
     * Only response code "00000" yields a PayInfo; every other code, and a failed request, reports
     * the same fixed message. SdkController.hwPayInitCallback must be set before a result arrives.
     */
    public void handleInitResult(ResultContent<ResultHwSdkPayInitBody> resultContent) {
        String code = resultContent.getHead().getResponseCode();
        if (code.equals("00000")) {
            String orderId = resultContent.getBody().getOrderId();
            String sign = resultContent.getBody().getSign();
            PayInfo orderInfo = new PayInfo(orderId, sign);
            SdkController.hwPayInitCallback.onSuccess(orderInfo);
        } else {
            SdkController.hwPayInitCallback.onFail("下单失败");
        }
    }

    @Override
    public void onError(Throwable e) {
        SdkController.hwPayInitCallback.onFail("下单失败");
    }

    @Override
    public void onComplete() {

    }
}
