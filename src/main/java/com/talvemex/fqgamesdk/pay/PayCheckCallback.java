/*
 * Observes the pay-check response and picks the payment route on the presenter's view. Code
 * "00000" with an empty change-pay URL goes to HMS, and a non-empty URL opens web payment. Any
 * other code, or a request error, reports failure with the pay_request_fail string.
 */
package com.talvemex.fqgamesdk.pay;

import android.text.TextUtils;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultPayCheckBody;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 *
 * @description: 支付验证结果回调
 **/
class PayCheckCallback implements Observer {
    final PayPresenterImpl presenter;

    PayCheckCallback(PayPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public void onSubscribe(Disposable d) {
    }

    public void onNext(Object o) {
        this.handleCheckResult((ResultContent) o);
    }

    public void handleCheckResult(ResultContent<ResultPayCheckBody> resultContent) {
        // Only the exact code "00000" counts as success; a null code also falls to the failure
        // branch.
        if ("00000".equals(resultContent.getHead().getResponseCode())) {
            String payUrl = resultContent.getBody().getChangePayUrl();
            // A null or empty URL both select HMS payment.
            if (TextUtils.isEmpty(payUrl)) {
                this.presenter.view.payWithHms();
            } else {
                this.presenter.view.openWebPay(payUrl);
            }
        } else {
            this.presenter.view.onPaymentFail(ResourceUtils.getString(ResourceUtils.getResId("pay_request_fail", "string")));
        }

    }

    public void onError(Throwable e) {
        this.presenter.view.onPaymentFail(ResourceUtils.getString(ResourceUtils.getResId("pay_request_fail", "string")));
    }

    public void onComplete() {
    }
}
