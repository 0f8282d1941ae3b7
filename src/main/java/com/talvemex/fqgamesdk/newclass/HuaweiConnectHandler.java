/*
 * Receives the HMS connect result started in HuaweiSdkManager.init, logs the result code and then
 * starts the client update check.
 */
package com.talvemex.fqgamesdk.newclass;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;

final class HuaweiConnectHandler implements ConnectHandler {
    final Activity activity;

    HuaweiConnectHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnect(int rst) {
        HuaweiSdkManager.logInfo("HMS connect end:" + rst);

        HuaweiSdkManager.checkUpdate(activity);
    }
}
