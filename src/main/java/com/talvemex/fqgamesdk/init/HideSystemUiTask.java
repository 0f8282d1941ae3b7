/*
 * Runnable that, when run, asks the given WebGameActivity to hide the system UI on that activity's
 * window field.
 */
package com.talvemex.fqgamesdk.init;

class HideSystemUiTask implements Runnable {

    final WebGameActivity activity;

    HideSystemUiTask(WebGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideSystemUi(activity.window);
    }
}
