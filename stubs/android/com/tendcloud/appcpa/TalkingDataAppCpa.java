/*
 * Stand-in for the TalkingData ad tracking library, written for this project; not the real
 * library. It keeps and logs what it is given.
 */
package com.tendcloud.appcpa;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class TalkingDataAppCpa {

    private static final String TAG = "TalkingData";

    public static String appId;
    public static String channelId;
    public static String loginAccount;
    public static String registerAccount;
    public static String roleName;

    public static void init(Context context, String appId, String channelId) {
        TalkingDataAppCpa.appId = appId;
        TalkingDataAppCpa.channelId = channelId;
        Log.i(TAG, "AppCpa init: appId=" + appId + " channelId=" + channelId);
    }

    public static void onLogin(String account) {
        loginAccount = account;
        Log.i(TAG, "AppCpa onLogin: " + account);
    }

    public static void onRegister(String account) {
        registerAccount = account;
        Log.i(TAG, "AppCpa onRegister: " + account);
    }

    public static void onCreateRole(String name) {
        roleName = name;
        Log.i(TAG, "AppCpa onCreateRole: " + name);
    }

    /**
     * The device's ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
