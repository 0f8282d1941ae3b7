/*
 * Completes the game login when the real-name query is turned off. A success stores uid, token and
 * a fresh LoginInfo in HuaweiSdkManager's static fields, reports the result to the game and shows
 * the float window. A failure shows a toast and reports the error.
 */
package com.talvemex.fqgamesdk.newclass;

import android.widget.Toast;

import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.common.SdkController;
import com.talvemex.fqgamesdk.result.IResult;

class DirectLoginCallback implements IResult<LoginInfo> {
    final HuaweiLoginHandler loginHandler;

    DirectLoginCallback(HuaweiLoginHandler loginHandler) {
        this.loginHandler = loginHandler;
    }

    @Override
    public void onSuccess(LoginInfo loginInfo) {
        onDirectLoginSuccess(loginInfo);
    }

    @Override
    public void onFail(String errMsg) {
        // The toast uses the activity saved by HuaweiSdkManager.init, so init must have run first.
        Toast.makeText(HuaweiSdkManager.activity, errMsg, Toast.LENGTH_SHORT).show();

        // 登录失败回应
        SdkController.loginCallback.onFail(errMsg);
    }

    public void onDirectLoginSuccess(LoginInfo loginInfo) {
        HuaweiSdkManager.uid = loginInfo.getUid();
        HuaweiSdkManager.token = loginInfo.getToken();
        HuaweiSdkManager.loginInfo = new LoginInfo(HuaweiSdkManager.uid, HuaweiSdkManager.token);

        // 登录成功返回 cp 数据
        SdkController.loginCallback.onSuccess(loginInfo);

        // 登录成功，启用悬浮窗
        HuaweiSdkManager.showFloatWindow(loginHandler.activity);

    }
}
