/*
 * Stand-in for the Huawei HMS agent library, written for this project; not the real library.
 */
package com.huawei.android.hms.agent.game.handler;

/** Answer of HMSAgent.Game.getCertificationIntent: data is a CertificateIntentResult. */
public interface GetCertificationIntentHandler {
    void onResult(int retCode, Object data);
}
