/*
 * Forwards hw login results to the game callback in FqGame.sIResultHwSdkLogin, dropping them when
 * none is set.
 */
package com.talvemex.fqgamesdk.common;

import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.result.ICallBack;

final class HwLoginCallback implements ICallBack<LoginInfo> {
    @Override
    public void onSuccess(LoginInfo result) {
        if (FqGame.sIResultHwSdkLogin != null) {
            FqGame.sIResultHwSdkLogin.onSuccess(result);
        }
    }

    @Override
    public void onFail(String message) {
        if (FqGame.sIResultHwSdkLogin != null) {
            FqGame.sIResultHwSdkLogin.onFail(message);
        }
    }
}
