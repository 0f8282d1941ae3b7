/*
 * Stand-in for the Huawei HMS agent library, written for this project; not the real library.
 */
package com.huawei.android.hms.agent.common.handler;

/** Answer of HMSAgent.checkUpdate. */
public interface CheckUpdateHandler {
    void onResult(int rtnCode);
}
