/*
 * Shows toasts on the application context held by ResourceUtils. show and showToast both give
 * short toasts, and the int overload resolves a string resource first.
 */
package com.talvemex.fqgamesdk.utils;

import android.widget.Toast;

/**
 * @ClassName: ToastUtils
 * @Description: Toast 提示
 */
public class ToastUtils {

    public static void show(String msg) {
        showShort(msg);
    }

    public static void show(int resId) {
        showShort(ResourceUtils.getString(resId));
    }

    public static void showToast(String msg) {
        showShort(msg);
    }

    public static void showShort(String msg) {
        // Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(ResourceUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(ResourceUtils.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
