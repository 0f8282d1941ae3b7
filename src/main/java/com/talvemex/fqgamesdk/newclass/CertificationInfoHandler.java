/*
 * Receives the HMS certification-info result, casts it to PlayerCertificationInfo and maps its
 * adult flag onto the shared static FqApplication.isRealNameAuth and FqApplication.isAdult fields.
 * It then reports the flag as a string to the optional IResult callback. The mapping runs only
 * when retCode is zero, info is non-null and the status code is zero; any other outcome is only
 * logged and the callback is not called.
 */
package com.talvemex.fqgamesdk.newclass;

import com.talvemex.fqgamesdk.app.FqApplication;
import com.talvemex.fqgamesdk.result.IResult;
import com.huawei.android.hms.agent.game.handler.GetCertificationInfoHandler;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;

final class CertificationInfoHandler implements GetCertificationInfoHandler {

    /**
     * May be null; each call below checks it first.
     */
    final IResult callback;

    CertificationInfoHandler(IResult callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int retCode, Object data) {
        handleCertificationInfo(retCode, (PlayerCertificationInfo) data);
    }

    /**
     * Flag -1 clears isRealNameAuth and leaves isAdult as it was. Flags 1 and 0 set isRealNameAuth
     * and store isAdult as true or false. Any other flag value changes no field and calls no
     * callback.
     */
    public void handleCertificationInfo(int retCode, PlayerCertificationInfo info) {
        if (retCode == 0 && info != null) {
            int rtnCode = info.getStatus().getStatusCode();
            if (rtnCode == 0) {
                HuaweiSdkManager.logInfo("is CertificateAdult:" + info.hasAdault());
                int hasAdault = info.hasAdault();
                if (hasAdault == -1) {
                    FqApplication.isRealNameAuth = false;
                    if (callback != null) {
                        callback.onSuccess("-1");
                    }
                } else if (hasAdault == 1) {
                    FqApplication.isRealNameAuth = true;
                    FqApplication.isAdult = true;
                    if (callback != null) {
                        callback.onSuccess("1");
                    }
                } else if (hasAdault == 0) {
                    FqApplication.isRealNameAuth = true;
                    FqApplication.isAdult = false;
                    if (callback != null) {
                        callback.onSuccess("0");
                    }
                }
            } else {
                HuaweiSdkManager.logInfo("getPlayerCertificationInfo result:" + rtnCode);
            }
        } else {
            HuaweiSdkManager.logInfo("getPlayerCertificationIntent resultCode:" + retCode);
        }
    }
}
