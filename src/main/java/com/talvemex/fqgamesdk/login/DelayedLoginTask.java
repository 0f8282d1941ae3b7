/*
 * Calls login on the activity's presenter when executed; the presenter field is read at run time,
 * not when the task is built.
 */
package com.talvemex.fqgamesdk.login;

/**
 * Posted by showLoggingIn after the delay. It needs the activity's presenter to be set by then.
 */
class DelayedLoginTask implements Runnable {

    final LoginActivity activity;

    DelayedLoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.presenter.login();
    }
}
