/*
 * Applies a login result. Success marks SdkController as logged in, stores the uid in SdkConfig,
 * and records it with TalkingData when InitActivity reports that library initialised. It then
 * notifies the game and increments the success counter. Failure clears the logged-in flag and
 * notifies.
 */
package com.talvemex.fqgamesdk.common;

import android.util.Log;

import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.init.InitActivity;
import com.talvemex.fqgamesdk.result.ICallBack;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TDGAAccount;

final class LoginCallback implements ICallBack<LoginInfo> {
    @Override
    public void onSuccess(LoginInfo result) {
        // Set first, so a game callback that immediately calls pay or commitRoleInfo already sees
        // the logged-in state.
        SdkController.loggedIn = true;
        SdkConfig.uid = result.getUid();
        if (InitActivity.talkingDataInitialized) {
            // TalkingData 记录登录信息
            TalkingDataAppCpa.onLogin(result.getUid());
            TDGAAccount.setAccount(result.getUid());
        }
        if (FqGame.sIResultLoginInfo != null) {
            FqGame.sIResultLoginInfo.onSuccess(result);
        }
        FqGame.sLoginSuccessTimes++;
        Log.i("FqGameTimes", "登录成功次数: " + FqGame.sLoginSuccessTimes + "uid:" + result.getUid());
    }

    @Override
    public void onFail(String message) {
        SdkController.loggedIn = false;

        if (FqGame.sIResultLoginInfo != null) {
            FqGame.sIResultLoginInfo.onFail(message);
        }
    }
}
