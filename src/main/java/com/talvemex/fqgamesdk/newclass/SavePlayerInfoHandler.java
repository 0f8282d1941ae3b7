/*
 * Receives the result of saving player info to HMS game services and only logs its error code.
 */
package com.talvemex.fqgamesdk.newclass;

import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;

final class SavePlayerInfoHandler implements SaveInfoHandler {
    SavePlayerInfoHandler() {
    }

    public void onResult(int errorCode) {
        HuaweiSdkManager.logInfo("game savePlayerInfo: onResult=" + errorCode);
    }
}
