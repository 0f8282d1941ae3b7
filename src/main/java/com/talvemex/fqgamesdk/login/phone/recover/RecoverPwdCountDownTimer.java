package com.talvemex.fqgamesdk.login.phone.recover;

import android.os.CountDownTimer;

/**
 * Updates the fragment's code button every second. It keeps the button's original width so
 * onFinish can restore the layout.
 */
class RecoverPwdCountDownTimer extends CountDownTimer {

    final RecoverPwdFragment fragment;
    final int buttonWidth;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    RecoverPwdCountDownTimer(RecoverPwdFragment fragment, long millisInFuture, long countDownInterval, int buttonWidth) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.buttonWidth = buttonWidth;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the seconds, so 2500 ms remaining shows "2".
        fragment.getCodeBtn.setText("" + millisUntilFinished / 1000L);
    }

    @Override
    public void onFinish() {
        fragment.resetCodeButton(buttonWidth);

    }
}
