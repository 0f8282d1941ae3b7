/*
 * Small replacement for the emulator check library, written for this project; not the real
 * library. It judges from android.os.Build's fields only.
 */
package com.lahm.library;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class EasyProtectorLib {

    /**
     * True when Build's fields are those of an emulator (or of a test host); the callback, when
     * not null, is then told the fields.
     */
    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String hardware = lower(Build.HARDWARE);
        String product = lower(Build.PRODUCT);
        boolean emulator = fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || fingerprint.contains("robolectric")
                || model.contains("emulator")
                || model.contains("android sdk built for")
                || hardware.equals("goldfish")
                || hardware.equals("ranchu")
                || hardware.equals("robolectric")
                || product.startsWith("sdk")
                || product.contains("emulator");
        if (emulator && callback != null) {
            callback.findEmulator("fingerprint=" + Build.FINGERPRINT + " model=" + Build.MODEL
                    + " hardware=" + Build.HARDWARE + " product=" + Build.PRODUCT);
        }
        return emulator;
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.US);
    }
}
