/*
 * Stand-in for the Huawei HMS agent library, written for this project; not the real library.
 */
package com.huawei.android.hms.agent.pay.handler;

/** Answer of HMSAgent.Pay.pay: data is a PayResultInfo, or null when not paid. */
public interface PayHandler {
    void onResult(int retCode, Object data);
}
