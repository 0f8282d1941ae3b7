/*
 * Handles the result of HuaweiSdkManager.login and picks the path to the game login. For an
 * authenticated user, FqApplication.isShouldDisplayUserRealNameAuth chooses between two paths: a
 * real-name query continued by RealNameAuthCallback, or a notice dialog plus a direct login submit
 * with DirectLoginCallback. A failed result reports failure to the game at once, and an account
 * change restarts the login with a new handler.
 */
package com.talvemex.fqgamesdk.newclass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talvemex.fqgamesdk.app.FqApplication;
import com.talvemex.fqgamesdk.common.FqGame;
import com.talvemex.fqgamesdk.common.SdkController;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;

final class HuaweiLoginHandler implements LoginHandler {

    final Activity activity;

    HuaweiLoginHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int rst, Object data) {
        // The cast needs the HMS result to be GameUserData or null; null data with retCode 0 still
        // takes the failure branch.
        onLoginResult(rst, (GameUserData) data);
    }

    /**
     * Work continues only when retCode is 0 and data is present; any other result fails the game's
     * login. Only users whose isAuth is 1 are logged in; any other isAuth value gets no dialog and
     * no login call.
     */
    public void onLoginResult(int retCode, GameUserData userInfo) {
        if (retCode == 0 && userInfo != null) {
            HuaweiSdkManager.logInfo("game login: onResult: retCode=" + retCode +
                    "  user=" + userInfo.getDisplayName() +
                    "|" + userInfo.getPlayerId() +
                    "|" + userInfo.getIsAuth() +
                    "|" + userInfo.getPlayerLevel());

            // 判断是否实名制用户，是否需要进入实名制窗口
            if (userInfo.getIsAuth() == 1) {
                if (FqApplication.isShouldDisplayUserRealNameAuth) {
                    HuaweiSdkManager.getCertificationInfo(activity,
                            new RealNameAuthCallback(this, userInfo));
                } else {
                    // 实名认证提示
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("请到\"华为账号-个人信息-实名认证\"页面进行实名认证;");
                    // The button only closes the dialog; the login below is submitted right away
                    // without waiting for it.
                    dialog.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alert = dialog.create();
                    alert.show();

                    // 提交sdk验证
                    FqGame.hwSdkLogin(HuaweiSdkManager.appId,
                            HuaweiSdkManager.cpId, userInfo.getTs(),
                            userInfo.getPlayerId(),
                            String.valueOf(userInfo.getPlayerLevel()), userInfo.getGameAuthSign(),
                            new DirectLoginCallback(this));
                }
            }
        } else {
            HuaweiSdkManager.logInfo("game login: onResult: retCode=" + retCode);
            // SdkController.loginCallback must be set; the game sees one fixed failure message
            // whatever the code.
            SdkController.loginCallback.onFail("登录失败");
        }
    }

    @Override
    public void onChange() {
        HuaweiSdkManager.logInfo("game login: login changed!");
        // login creates a new HuaweiLoginHandler, so the same real-name path runs for the changed
        // account.
        HuaweiSdkManager.login(activity);// 重新开启登录
    }
}
