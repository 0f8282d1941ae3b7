/*
 * Turns the HMS payment result into one call on SdkController.payCallback. A zero errorCode with a
 * non-null result is checked against HuaweiSdkManager.publicKey, and success is reported only if
 * the signature matches. Every other result reports failure.
 */
package com.talvemex.fqgamesdk.newclass;

import com.talvemex.fqgamesdk.common.SdkController;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.pay.PayResultInfo;

class PayResultHandler implements PayHandler {

    final PayStartCallback payRequest;

    PayResultHandler(PayStartCallback payRequest) {
        this.payRequest = payRequest;
    }

    public void onResult(int errorCode, Object o) {
        this.handlePayResult(errorCode, (PayResultInfo) o);
    }

    public void handlePayResult(int errorCode, PayResultInfo payResultInfo) {
        if (errorCode == 0 && payResultInfo != null) {
            // The signature check decides the outcome, so a zero errorCode alone does not count as
            // paid.
            boolean checksign = PaySignUtil.checkSign(payResultInfo, HuaweiSdkManager.publicKey);
            HuaweiSdkManager.logInfo("game pay: onResult: pay success and checksign=" + checksign);
            if (checksign) {
                HuaweiSdkManager.logInfo("支付成功，发货");
                SdkController.payCallback.onSuccess("支付成功");
            } else {
                HuaweiSdkManager.logInfo("支付成功，发货");
                SdkController.payCallback.onFail("支付失败");
            }
        } else if (errorCode != -1005 && errorCode != 30002 && errorCode != 30005) {
            HuaweiSdkManager.logInfo("game pay: onResult: pay fail=" + errorCode);
            SdkController.payCallback.onFail("支付失败");
        } else {
            SdkController.payCallback.onFail("支付失败");
        }
    }
}
