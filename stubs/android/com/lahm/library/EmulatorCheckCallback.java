/*
 * Small replacement for the emulator check library, written for this project; not the real
 * library. The app passes null for it.
 */
package com.lahm.library;

/**
 * Declares no methods, unlike the real library's callback, which is told what the emulator check
 * found.
 */
public interface EmulatorCheckCallback {
}
