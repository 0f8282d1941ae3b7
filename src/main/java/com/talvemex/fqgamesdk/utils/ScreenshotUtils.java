/*
 * Writes a bitmap as a PNG with a fixed file name inside a folder under external storage, creating
 * the folder when it is missing. It then broadcasts a media-scanner intent for the file and
 * reports whether compression succeeded. An existing file with that name is overwritten.
 */
package com.talvemex.fqgamesdk.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @ClassName: ScreenshotUtils
 * @Description: 截图保存
 */
public class ScreenshotUtils {

    public static boolean saveScreenshot(Bitmap screenshot) {
        String saveDir = Environment.getExternalStorageDirectory() + File.separator + ResourceUtils.getString(ResourceUtils.getResId("file_name", "string"));
        // 文件夹不存在时创建
        File dir = new File(saveDir);
        // mkdir creates one level and its result is not checked. If it fails, opening the stream
        // throws FileNotFoundException, which is an IOException, so the method returns false.
        if (!dir.exists() && !dir.isDirectory()) {
            dir.mkdir();
        }

        String fileName = ResourceUtils.getString(ResourceUtils.getResId("user_info_screenshot_name", "string"));

        // 本地文件实例
        File file = new File(dir, fileName);
        try {
            // 输出流
            FileOutputStream fos = new FileOutputStream(file);
            // 压缩保存到本地
            boolean isSuc = screenshot.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            // 通知图库更新
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            // The scan broadcast is sent even when compress returned false, before the result is
            // reported.
            ResourceUtils.getContext().sendBroadcast(intent);

            if (isSuc) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
