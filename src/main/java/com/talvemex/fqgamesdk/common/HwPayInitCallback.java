/*
 * Forwards hw pay init results to the game callback in FqGame.sIResultHwSdkPayInit, dropping them
 * when none is set.
 */
package com.talvemex.fqgamesdk.common;

import com.talvemex.fqgamesdk.bean.cp.PayInfo;
import com.talvemex.fqgamesdk.result.ICallBack;

final class HwPayInitCallback implements ICallBack<PayInfo> {
    @Override
    public void onSuccess(PayInfo result) {
        if (FqGame.sIResultHwSdkPayInit != null) {
            FqGame.sIResultHwSdkPayInit.onSuccess(result);
        }
    }

    @Override
    public void onFail(String message) {
        if (FqGame.sIResultHwSdkPayInit != null) {
            FqGame.sIResultHwSdkPayInit.onFail(message);
        }
    }
}
