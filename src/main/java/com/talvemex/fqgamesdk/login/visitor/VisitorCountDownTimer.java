/*
 * Drives the visitor screen's countdown: each tick rewrites the fragment's countdown text with the
 * seconds left, and the finish reports the stored credentials to the game and closes the host
 * activity.
 */
package com.talvemex.fqgamesdk.login.visitor;

import android.os.CountDownTimer;

import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.common.SdkController;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

/**
 * It counts down, leave the app and enter the game.
 * <p>
 * {@link #onFinish()} 返回登录回调成功
 */
class VisitorCountDownTimer extends CountDownTimer {

    final VisitorRegisterFragment fragment;

    VisitorCountDownTimer(VisitorRegisterFragment visitorRegisterFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        fragment = visitorRegisterFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the seconds, so 4600 ms left shows as 4.
        fragment.countDownText.setText(ResourceUtils.getContext().getString(ResourceUtils.getResourceId("entering_game", "string"), millisUntilFinished / 1000 + ""));
    }

    @Override
    public void onFinish() {
        LoginInfo loginInfo = new LoginInfo(fragment.uid, fragment.token);
        if (SdkController.loginCallback != null) {
            // The visitor account shown on screen is stored as the phone number before the game is
            // notified.
            SdkConfig.phoneNumber = fragment.accountText.getText().toString().trim();
            SdkController.loginCallback.onSuccess(loginInfo);
        }
        // The activity is finished even when no login callback is registered.
        fragment.getActivity().finish();
    }
}
