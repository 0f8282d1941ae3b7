/*
 * Before the HMS pay call, stores the order's sign and order id and the game's PaymentInfo in
 * HuaweiSdkManager's static fields. It then builds the pay request and hands the result to a
 * PayResultHandler.
 */
package com.talvemex.fqgamesdk.newclass;

import com.talvemex.fqgamesdk.bean.cp.PayInfo;
import com.talvemex.fqgamesdk.bean.cp.PaymentInfo;
import com.talvemex.fqgamesdk.common.SdkController;
import com.talvemex.fqgamesdk.result.IResult;
import com.huawei.android.hms.agent.HMSAgent;

/**
 * Starts the HMS payment once the order info arrives. A failed order request reaches the game's
 * payment callback as onFail.
 */
final class PayStartCallback implements IResult {

    final PaymentInfo paymentInfo;

    PayStartCallback(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public void onSuccess(Object payInfo) {
        this.handlePayInfo((PayInfo) payInfo);
    }

    public void handlePayInfo(PayInfo payInfo) {
        HuaweiSdkManager.paySign = payInfo.getSign();
        // This placeholder is always replaced at the first line of the try block, because that
        // assignment comes before the parse that can throw.
        HuaweiSdkManager.paymentInfo = new PaymentInfo();
        HuaweiSdkManager.requestId = payInfo.getOrderId();
        HuaweiSdkManager.logInfo("pay: begin");

        // Stays 0.0 when the order amount cannot be parsed, and the payment is still requested
        // with that price; for example, "6.00" gives 6.0.
        float price = 0.0F;

        try {
            HuaweiSdkManager.paymentInfo = this.paymentInfo;
            price = Float.valueOf(this.paymentInfo.getOrderAmount());
        } catch (NumberFormatException ignored) {
            HuaweiSdkManager.logInfo("price format error");
        }

        HMSAgent.Pay.pay(HuaweiSdkManager.buildPayReq(price, this.paymentInfo), new PayResultHandler(this));
    }

    public void onFail(String message) {
        SdkController.payCallback.onFail(message);
    }
}
