package com.talvemex.fqgamesdk.utils;

import android.util.Log;

/**
 * @ClassName: Logger
 * @Description: 日志输出
 */
public class Logger {
    /**
     * 日志级别
     */
    private static final int logLevel = ResourceUtils.getInteger(ResourceUtils.getResId("show_log_level", "integer"));

    /**
     * 输出调试信息
     *
     * @param tag
     * @param msg
     */
    public static void logInfo(String tag, String msg) {
        // Log.DEBUG is 3, so messages are written at info level only when show_log_level is 3 or
        // lower; any higher value silences them.
        if (logLevel <= Log.DEBUG) {
            Log.i(tag, msg);
        }
    }
}
