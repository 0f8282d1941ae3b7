/*
 * Contract for an object that reacts to a back action.
 */
package com.talvemex.fqgamesdk.base;

public interface BackHandler {
    void handleBack();
}
