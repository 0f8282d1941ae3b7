/*
 * Small replacement for the multi-channel packaging tool's reader, written for this project; not
 * the real library.
 */
package com.android.zgj.multiChannelPackageTool;

import android.content.Context;

import java.util.zip.ZipFile;

public class MCPTool {

    /**
     * The channel text that multi-channel packaging stores as the installed APK's zip comment;
     * defValue when there is none or on any failure. key is not used.
     */
    public static String a(Context context, String key, String defValue) {
        ZipFile apk = null;
        try {
            apk = new ZipFile(context.getApplicationInfo().sourceDir);
            String comment = apk.getComment();
            return comment == null || comment.length() == 0 ? defValue : comment;
        } catch (Exception e) {
            return defValue;
        } finally {
            if (apk != null) {
                try {
                    apk.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
