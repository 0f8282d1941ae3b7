/*
 * Counts down the get-code button, labelling it with the seconds left on each tick and restoring
 * it at its original width when done.
 */
package com.talvemex.fqgamesdk.login.phone.bind;

import android.os.CountDownTimer;

class GetCodeTimer extends CountDownTimer {

    final BindPhoneFragment fragment;
    final int width;

    GetCodeTimer(BindPhoneFragment fragment, long millisInFuture, long countDownInterval, int width) {

        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.width = width;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 59400 ms left shows 59.
        fragment.getCodeBtn.setText(millisUntilFinished / 1000 + "");
    }

    @Override
    public void onFinish() {
        fragment.restoreGetCodeBtn(width);
    }

}
