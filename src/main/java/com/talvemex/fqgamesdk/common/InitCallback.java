/*
 * Reports the init result. On success it marks SdkController initialised, opens WebGameActivity
 * from the activity given to init, then notifies the game. On failure it clears the flag and
 * notifies. Login also requires SdkController.sdkReady, which this class never sets.
 */
package com.talvemex.fqgamesdk.common;

import com.talvemex.fqgamesdk.init.WebGameActivity;
import com.talvemex.fqgamesdk.result.ICallBack;

import android.content.Intent;

final class InitCallback implements ICallBack<String> {
    @Override
    public void onSuccess(String result) {
        SdkController.initialized = true;

        Intent intent = new Intent(SdkController.currentActivity, WebGameActivity.class);
        SdkController.currentActivity.startActivity(intent);

        if (FqGame.sIResultInit != null) {
            FqGame.sIResultInit.onSuccess(result);
        }
    }

    @Override
    public void onFail(String message) {
        SdkController.initialized = false;

        if (FqGame.sIResultInit != null) {
            FqGame.sIResultInit.onFail(message);
        }
    }
}
