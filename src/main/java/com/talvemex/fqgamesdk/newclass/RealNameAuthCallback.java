/*
 * Receives the real-name status queried after an authenticated HMS sign-in and keeps the sign-in
 * data for later steps. A status of -1 opens the certification screen and hands over to
 * RealNameRetryCallback. Any other status submits the game login with VerifiedLoginCallback.
 */
package com.talvemex.fqgamesdk.newclass;

import com.talvemex.fqgamesdk.common.FqGame;
import com.talvemex.fqgamesdk.result.IResult;
import com.huawei.hms.support.api.entity.game.GameUserData;

class RealNameAuthCallback implements IResult<String> {
    final HuaweiLoginHandler loginHandler;
    final GameUserData userData;

    RealNameAuthCallback(HuaweiLoginHandler loginHandler, GameUserData userData) {
        this.loginHandler = loginHandler;
        this.userData = userData;
    }

    @Override
    public void onSuccess(String detail) {
        onRealNameAuthResult(detail);
    }

    /**
     * A failed query ends the flow; the game's login callback is not told.
     */
    @Override
    public void onFail(String detail) {

    }


    public void onRealNameAuthResult(String detail) {
        // "0":成年人 "1":未成年，会影响充值功能  "-1":没实名认证
        if ("-1".equals(detail)) {
            // 注册二次调用接口要放在前面
            HuaweiSdkManager.callback = new RealNameRetryCallback(this);
            // 跳转实名认证界面
            HuaweiSdkManager.getCertificationIntent(loginHandler.activity);
        } else {
            // 提交实名制验证
            FqGame.hwSdkLogin(HuaweiSdkManager.appId,
                    HuaweiSdkManager.cpId, userData.getTs(),
                    userData.getPlayerId(),
                    String.valueOf(userData.getPlayerLevel()), userData.getGameAuthSign(),
                    new VerifiedLoginCallback(this));
        }
    }
}
