/*
 * Handles the SDK login result for a SimpleLoginHandler. On success it stores the uid and token in
 * HuaweiSdkManager's static fields, forwards the login to SdkController.loginCallback and shows
 * the float window on the owner's activity. On failure it shows a toast and forwards the message.
 */
package com.talvemex.fqgamesdk.newclass;

import android.widget.Toast;

import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.common.SdkController;
import com.talvemex.fqgamesdk.result.IResult;

class LoginResultHandler implements IResult {

    final SimpleLoginHandler owner;

    LoginResultHandler(SimpleLoginHandler owner) {
        this.owner = owner;
    }

    public void onSuccess(Object loginInfo) {
        this.handleLogin((LoginInfo) loginInfo);
    }

    public void handleLogin(LoginInfo loginInfo) {
        HuaweiSdkManager.uid = loginInfo.getUid();
        HuaweiSdkManager.token = loginInfo.getToken();
        // Stores a new LoginInfo built only from the uid and token, not the received object.
        HuaweiSdkManager.loginInfo = new LoginInfo(HuaweiSdkManager.uid, HuaweiSdkManager.token);
        SdkController.loginCallback.onSuccess(loginInfo);
        HuaweiSdkManager.showFloatWindow(this.owner.activity);
    }

    public void onFail(String message) {
        Toast.makeText(HuaweiSdkManager.activity, message, Toast.LENGTH_SHORT).show();
        SdkController.loginCallback.onFail(message);
    }
}
