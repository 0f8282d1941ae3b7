package com.talvemex.fqgamesdk.login.phone.register;

import android.os.CountDownTimer;

/**
 * Updates the code button every second and restores its original width when the countdown ends.
 */
class PhoneRegisterCountDownTimer extends CountDownTimer {

    final PhoneRegisterFragment fragment;
    final int buttonWidth;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    PhoneRegisterCountDownTimer(PhoneRegisterFragment fragment, long millisInFuture, long countDownInterval, int buttonWidth) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.buttonWidth = buttonWidth;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors, so 2500 ms remaining shows "2".
        fragment.getCodeBtn.setText("" + millisUntilFinished / 1000L);
    }

    @Override
    public void onFinish() {
        fragment.resetCodeButton(buttonWidth);
    }
}
