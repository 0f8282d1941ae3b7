/*
 * Stand-in for the Huawei HMS agent library, written for this project; not the real library.
 */
package com.huawei.android.hms.agent.game.handler;

/** Answer of HMSAgent.Game.savePlayerInfo. */
public interface SaveInfoHandler {
    void onResult(int retCode);
}
