/*
 * Runnable that starts SDK initialization with the stored activity and sends the outcome to an
 * InitResultCallback that holds this task.
 */
package com.talvemex.fqgamesdk;

import com.talvemex.fqgamesdk.common.FqGame;

class FqGameInitTask implements Runnable {

    final MainActivity activity;

    FqGameInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // SDK 初始化
        FqGame.init(activity, new InitResultCallback(this));
    }
}
