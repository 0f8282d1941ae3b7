/*
 * Downloads a file from a URL through the system DownloadManager and, once the download succeeds,
 * opens the saved package with the system installer. onCreate registers a receiver for
 * download-complete broadcasts. onStartCommand hands the intent to a DownloadStarter thread, which
 * sets downloadUrl and calls startDownload to enqueue the request and keep its id. Each completion
 * broadcast calls checkDownloadComplete, which looks up that id and, on success, opens the file
 * and stops the service. onDestroy unregisters the receiver.
 */
package com.talvemex.fqgamesdk.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.talvemex.fqgamesdk.utils.ResourceUtils;

import java.io.File;

public class DownloadService extends Service {
    private BroadcastReceiver completeReceiver = new DownloadReceiver(this);
    /**
     * Set by DownloadStarter on a worker thread before startDownload runs. Both the saved file
     * name and the install path are taken from everything after its last slash.
     */
    String downloadUrl;

    private long downloadId;
    private DownloadManager downloadManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        new Thread(new DownloadStarter(this, intent)).start();
        // The service is not restarted if its process is killed; a new start request is needed to
        // download again.
        return START_NOT_STICKY;
    }

    final void startDownload() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setAllowedOverRoaming(false);
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl)));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        // The substring keeps the leading slash, so for a URL ending in /game.apk the name is
        // /game.apk under the public Downloads folder. A URL with no slash gives index -1, and
        // substring then throws.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadUrl.substring(downloadUrl.lastIndexOf("/")));

        downloadManager = (DownloadManager) ResourceUtils.getContext().getSystemService(DOWNLOAD_SERVICE);
        // The id is kept so checkDownloadComplete filters on this download only. Completion
        // broadcasts for other downloads still trigger a check, but that check reads only this
        // id's status.
        downloadId = downloadManager.enqueue(request);
    }

    final void checkDownloadComplete() {
        // 针对下载问题查询下载进度和下载状态
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        // This needs startDownload to have run first, so that downloadManager and downloadId are
        // set.
        Cursor cursor = downloadManager.query(query);
        // Only the first matching row is read. A failed or still-running download leaves the
        // service alive, waiting for the next broadcast.
        if (cursor.moveToFirst() && DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            // 下载完成安装APK
            String filePath = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getAbsolutePath() + File.separator + downloadUrl.substring(downloadUrl.lastIndexOf("/"));
            // The path joins the Downloads directory, a separator and the slash-prefixed name,
            // giving a doubled slash such as Download//game.apk, which java.io.File normalises to
            // the same file startDownload saved.
            openApk(new File(filePath));
            // Stopping leads to onDestroy, which unregisters the completion receiver.
            stopSelf();
        }
        cursor.close();
    }

    /**
     * 打开安装包
     */
    private void openApk(File file) {
        // A missing file is silently skipped: no installer opens and nothing is reported.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(ResourceUtils.getContext(), ResourceUtils.getContext().getPackageName() + ".fileprovider", file);
                // 给目标应用一个临时授权
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                uri = Uri.fromFile(file);
                // setFlags replaces any existing flags. NEW_TASK lets startActivity be called from
                // a context that is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            //设置intent的data和Type属性。
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            //跳转
            ResourceUtils.getContext().startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(completeReceiver);
    }
}
