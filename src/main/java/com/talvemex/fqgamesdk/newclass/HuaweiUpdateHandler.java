/*
 * Receives the result of the HMS client update check started after connecting and only logs the
 * return code.
 */
package com.talvemex.fqgamesdk.newclass;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;

final class HuaweiUpdateHandler implements CheckUpdateHandler {

    @Override
    public void onResult(int rtnCode) {
        HuaweiSdkManager.logInfo("check app update rst:" + rtnCode);
    }
}
