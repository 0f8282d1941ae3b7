/*
 * Builds a pay-check request for the user id and sends it through the shared Retrofit instance.
 * The given Observer receives the server's answer or an error.
 */
package com.talvemex.fqgamesdk.pay;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultPayCheckBody;
import com.talvemex.fqgamesdk.utils.RequestBuilder;
import com.talvemex.fqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;

/**
 *
 * @description: 判断是否需要渠道支付
 **/
public class PayCheckApiImpl implements PayContract.PayCheckApi {
    @Override
    public void checkPayment(String userId, Observer<ResultContent<ResultPayCheckBody>> callback) {
        RetrofitUtils.getInstance().payCheck(RequestBuilder.getInstance().buildPayCheckRequest(userId), callback);
    }
}
