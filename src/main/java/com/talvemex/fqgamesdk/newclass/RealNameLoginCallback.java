/*
 * Completes the game login after the user finishes real-name certification. A success stores uid,
 * token and a new LoginInfo in HuaweiSdkManager, reports to the game and shows the float window on
 * the activity kept by the first login handler. A failure shows a toast and reports the error.
 */
package com.talvemex.fqgamesdk.newclass;

import android.widget.Toast;

import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.common.SdkController;
import com.talvemex.fqgamesdk.result.IResult;

class RealNameLoginCallback implements IResult<LoginInfo> {
    final RealNameCheckCallback checkCallback;

    RealNameLoginCallback(RealNameCheckCallback checkCallback) {
        this.checkCallback = checkCallback;
    }

    @Override
    public void onSuccess(LoginInfo loginInfo) {
        onRealNameLoginSuccess(loginInfo);
    }

    @Override
    public void onFail(String errMsg) {
        Toast.makeText(HuaweiSdkManager.activity, errMsg, Toast.LENGTH_SHORT).show();

        // 登录失败回应
        SdkController.loginCallback.onFail(errMsg);
    }

    public void onRealNameLoginSuccess(LoginInfo loginInfo) {
        HuaweiSdkManager.uid = loginInfo.getUid();
        HuaweiSdkManager.token = loginInfo.getToken();
        // LoginInfo is rebuilt from the stored uid and token instead of keeping the received
        // object.
        HuaweiSdkManager.loginInfo = new LoginInfo(HuaweiSdkManager.uid, HuaweiSdkManager.token);

        // 登录成功返回 cp 数据
        SdkController.loginCallback.onSuccess(loginInfo);

        // 实名认证完成，登录成功，启用悬浮窗
        HuaweiSdkManager.showFloatWindow(checkCallback.retryCallback.authCallback.loginHandler.activity);


    }
}
