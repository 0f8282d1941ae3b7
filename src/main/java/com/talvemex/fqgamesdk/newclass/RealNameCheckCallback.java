/*
 * Rechecks the real-name status after the certification screen. It submits the game login with the
 * sign-in data kept by RealNameAuthCallback, reached through the retry callback.
 */
package com.talvemex.fqgamesdk.newclass;

import com.talvemex.fqgamesdk.common.FqGame;
import com.talvemex.fqgamesdk.result.IResult;

class RealNameCheckCallback implements IResult<String> {
    final RealNameRetryCallback retryCallback;

    RealNameCheckCallback(RealNameRetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    @Override
    public void onSuccess(String detail) {
        onRealNameCheckResult(detail);
    }

    /**
     * A failed query ends the flow without telling the game, as does a status still equal to -1
     * below.
     */
    @Override
    public void onFail(String detail) {

    }

    public void onRealNameCheckResult(String detail) {
        // "0":成年人 "1":未成年，会影响充值功能  "-1":没实名认证
        if (!"-1".equals(detail)) {
            // 提交sdk验证
            FqGame.hwSdkLogin(HuaweiSdkManager.appId,
                    HuaweiSdkManager.cpId,
                    retryCallback.authCallback.userData.getTs(),
                    retryCallback.authCallback.userData.getPlayerId(),
                    String.valueOf(retryCallback.authCallback.userData.getPlayerLevel()),
                    retryCallback.authCallback.userData.getGameAuthSign(),
                    new RealNameLoginCallback(this));
        }
    }
}
