/*
 * Stand-in for the Huawei HMS agent library, written for this project; not the real library.
 */
package com.huawei.android.hms.agent.game.handler;

/** Answer of HMSAgent.Game.login: data is a GameUserData; onChange when the account changes. */
public interface LoginHandler {
    void onResult(int retCode, Object data);

    void onChange();
}
