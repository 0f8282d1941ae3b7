/*
 * Handles the result of HuaweiSdkManager.loginDirect: an authenticated user is submitted to the
 * game login at once with LoginResultHandler, with no real-name query or notice dialog. A failed
 * result reports failure to the game, and an account change restarts loginDirect with a new
 * handler.
 */
package com.talvemex.fqgamesdk.newclass;

import android.app.Activity;

import com.talvemex.fqgamesdk.common.FqGame;
import com.talvemex.fqgamesdk.common.SdkController;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;

final class SimpleLoginHandler implements LoginHandler {

    final Activity activity;

    SimpleLoginHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int rst, Object data) {
        // The cast needs the HMS result to be GameUserData or null.
        onSimpleLoginResult(rst, (GameUserData) data);
    }

    /**
     * Only retCode 0 with data and isAuth 1 submits a login. Any other retCode, or no data, fails
     * the game's login; any other isAuth value is only logged.
     */
    public void onSimpleLoginResult(int retCode, GameUserData userInfo) {
        if (retCode == 0 && userInfo != null) {
            HuaweiSdkManager.logInfo("game login: onResult: retCode=" + retCode +
                    "  user=" + userInfo.getDisplayName() +
                    "|" + userInfo.getPlayerId() +
                    "|" + userInfo.getIsAuth() +
                    "|" + userInfo.getPlayerLevel());

            // 判断是否实名制用户
            if (userInfo.getIsAuth() == 1) {
                // 提交sdk验证
                FqGame.hwSdkLogin(HuaweiSdkManager.appId,
                        HuaweiSdkManager.cpId, userInfo.getTs(),
                        userInfo.getPlayerId(),
                        String.valueOf(userInfo.getPlayerLevel()), userInfo.getGameAuthSign(),
                        new LoginResultHandler(this));
            }
        } else {
            HuaweiSdkManager.logInfo("game login: onResult: retCode=" + retCode);
            // SdkController.loginCallback must be set; the game gets one fixed failure message
            // whatever the return code.
            SdkController.loginCallback.onFail("登录失败");
        }
    }

    @Override
    public void onChange() {
        HuaweiSdkManager.logInfo("game login: login changed!");
        // loginDirect keeps a changed account on this simpler path.
        HuaweiSdkManager.loginDirect(activity);// 重新开启登录
    }
}
