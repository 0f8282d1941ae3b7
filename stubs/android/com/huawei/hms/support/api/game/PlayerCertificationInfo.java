/*
 * Stand-in for the Huawei HMS agent library, written for this project; not the real library.
 */
package com.huawei.hms.support.api.game;

import com.huawei.hms.support.api.client.Status;

/**
 * The player's real-name state. hasAdault(): -1 not certified, 1 certified adult, 0 certified
 * minor.
 */
public class PlayerCertificationInfo {
    private final Status status;
    private final int hasAdault;

    public PlayerCertificationInfo(Status status, int hasAdault) {
        this.status = status;
        this.hasAdault = hasAdault;
    }

    public Status getStatus() {
        return status;
    }

    public int hasAdault() {
        return hasAdault;
    }
}
