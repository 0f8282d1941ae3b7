/*
 * Ends the game screen when the SDK reports an exit: onExit finishes whatever activity
 * SdkController.currentActivity holds at that moment.
 */
package com.talvemex.fqgamesdk.init;

import com.talvemex.fqgamesdk.common.SdkController;
import com.talvemex.fqgamesdk.result.OnExitListener;

class ExitFinishListener implements OnExitListener {

    final WebGameActivity activity;

    ExitFinishListener(WebGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExit() {
        SdkController.currentActivity.finish();
    }
}
