/*
 * Runs the delayed login, reading the fragment's phone number and mode when it fires, then calling
 * the presenter's performLogin.
 */
package com.talvemex.fqgamesdk.login.phone.again;

class DelayedLoginTask implements Runnable {

    final PhoneLoginAgainFragment fragment;

    DelayedLoginTask(PhoneLoginAgainFragment fragment){
        this.fragment = fragment;

    }

    @Override
    public void run() {
        this.fragment.presenter.performLogin(this.fragment.phoneNum, this.fragment.pwdLoginMode);
    }
}
