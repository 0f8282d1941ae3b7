package com.talvemex.fqgamesdk.init;

class ReloadRunnable implements Runnable {

    final WebGameActivity activity;

    ReloadRunnable(WebGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideSystemUi(activity.window);
    }
}
