/*
 * Small replacement for the emulator check library, written for this project; not the real
 * library.
 */
package com.lahm.library;

/** Told what gave the emulator away. */
public interface EmulatorCheckCallback {
    void findEmulator(String emulatorInfo);
}
