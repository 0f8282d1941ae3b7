/*
 * Lazily creates one shared wrapper over a private SharedPreferences file and reads or writes
 * booleans in it. getInstance must come after ResourceUtils.init, because the constructor takes
 * its context from there.
 */
package com.talvemex.fqgamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @ClassName: PreferenceHelper
 * @Description: SDK 的本地设置
 */
public class PreferenceHelper {
    private static final String PREFERENCE_NAME = "fq_sdk_preferences";
    private static PreferenceHelper instance;
    private final SharedPreferences preferences;

    private PreferenceHelper() {
        preferences = ResourceUtils.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but getBoolean sees the new value at once.
        preferences.edit().putBoolean(key, value).apply();
    }
}
