package com.talvemex.fqgamesdk.login.phone.again;

import android.os.CountDownTimer;

/**
 * Updates the code button's seconds each tick and restores the button when the countdown ends.
 */
class SmsCountDownTimer extends CountDownTimer {

    final PhoneLoginAgainFragment fragment;

    /**
     * The button's layout width from before the countdown.
     */
    final int width;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *{@link #onTick(long)} callbacks.
     */
    SmsCountDownTimer(PhoneLoginAgainFragment fragment, long millisInFuture, long countDownInterval, int width) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.width = width;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder; for example, 59999 ms shows 59.
        this.fragment.getVerificationCodeButton.setText("" + millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        fragment.resetGetCodeButton(width);
    }
}
