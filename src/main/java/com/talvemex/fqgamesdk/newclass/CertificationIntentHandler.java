/*
 * Receives the HMS certification-intent result and, when retCode is zero, the result is non-null
 * and the status code is zero, launches the returned Intent from the stored Activity. Every other
 * outcome is only logged.
 */
package com.talvemex.fqgamesdk.newclass;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler;
import com.huawei.hms.support.api.game.CertificateIntentResult;

final class CertificationIntentHandler implements GetCertificationIntentHandler {

    final Activity activity;

    CertificationIntentHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int retCode, Object data) {
        handleCertificationIntent(retCode,  (CertificateIntentResult) data);
    }

    public void handleCertificationIntent(int retCode, CertificateIntentResult result) {
        if (retCode == 0 && result != null) {
            int rtnCode = result.getStatus().getStatusCode();
            if (rtnCode == 0) {
                HuaweiSdkManager.logInfo("GetCtfIntent success, Start intent");
                Intent i = result.getCertificationIntent();
                // This launch comes back to the stored Activity's onActivityResult with request
                // code 1000.
                this.activity.startActivityForResult(i, 1000);
                Log.i("1", "\u5df2\u7ecf\u62c9\u8d77\u5b9e\u540d\u8ba4\u8bc1\u9875\u9762");
            } else {
                HuaweiSdkManager.logInfo("getPlayerCertificationIntent onResult:" + rtnCode);
            }
        } else {
            HuaweiSdkManager.logInfo("getPlayerCertificationIntent resultCode:" + retCode);
        }

    }

}
