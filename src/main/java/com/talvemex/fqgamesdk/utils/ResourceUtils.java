/*
 * Keeps the Application passed to init and uses it for everything else. That covers looking up
 * resource ids by name in the app's package and reading strings, integers, dimensions and colors.
 * It also checks whether the process is in the foreground and tests account and phone strings
 * against fixed patterns. init must run before any lookup, since every method except the pattern
 * checks and checkNotNull dereferences the stored application.
 */
package com.talvemex.fqgamesdk.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import java.util.List;
import java.util.regex.Pattern;

/**
 * @ClassName: ResourceUtils
 * @Description: 按名称查找应用包内的资源，以及账号、手机号规则
 */
public class ResourceUtils {
    /**
     * SDK 标识，随请求一起发送
     */
    public static final String sdkTag = "fqgamesdk_1.0";

    // 账号：字母开头，字母、数字或下划线，6-20 位
    private static final Pattern ACCOUNT_PATTERN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]{5,19}$");
    // 手机号：1 开头，第二位 3-9，共 11 位
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    /**
     * 按名称和类型查找资源 id，找不到时返回 0
     */
    public static int getResId(String name, String type) {
        // getIdentifier searches only this package and gives 0 for an unknown name; passing that 0
        // to getString or the other readers throws Resources.NotFoundException.
        return application.getResources().getIdentifier(name, type, application.getPackageName());
    }

    public static int getResourceId(String name, String type) {
        return getResId(name, type);
    }

    public static int getIdentifier(String name, String type) {
        return getResId(name, type);
    }

    public static String getString(int id) {
        return application.getString(id);
    }

    public static String getString(int id, Object... formatArgs) {
        return application.getString(id, formatArgs);
    }

    public static int getInteger(int id) {
        return application.getResources().getInteger(id);
    }

    public static int getInt(int id) {
        return getInteger(id);
    }

    /**
     * @return 尺寸的像素值
     */
    public static float getDimension(int id) {
        // getDimension converts the stored unit to pixels with the current display metrics and
        // keeps the fraction; there is no rounding.
        return application.getResources().getDimension(id);
    }

    public static int getColor(int id) {
        // ContextCompat uses the context's own getColor on newer platforms and the Resources call
        // on older ones.
        return ContextCompat.getColor(application, id);
    }

    /**
     * @return 本应用进程是否在前台
     */
    public static boolean isAppForeground() {
        ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and then, as when no process matches, the app
        // counts as not in the foreground.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The match is on a process name equal to the package name, so a secondary process
                // with a suffixed name is never the one checked.
                if (process.processName.equals(application.getPackageName())) {
                    // Only IMPORTANCE_FOREGROUND counts; a process that is visible but not in
                    // front has a larger importance value and gives false.
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static boolean isAccountValid(String account) {
        // player_one passes, 1player fails on its first character, and abc12 fails at five
        // characters; null gives false instead of throwing.
        return account != null && ACCOUNT_PATTERN.matcher(account).matches();
    }

    public static boolean isPhoneValid(String phone) {
        // 13800138000 passes; 12800138000 fails on its second digit, and a leading plus sign or
        // spaces fail because the whole string must match.
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return isPhoneValid(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneValid(phone);
    }

    /**
     * Returns the argument unchanged so it can be checked inline; null throws a
     * NullPointerException with no message.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
