/*
 * Runnable that reads the download URL from the start intent, under the key named by the
 * key_download_url string resource, stores it on the service and starts the download off the main
 * thread.
 */
package com.talvemex.fqgamesdk.download;

import android.content.Intent;

import com.talvemex.fqgamesdk.utils.ResourceUtils;

class DownloadStarter implements Runnable {
    final Intent intent;
    final DownloadService service;

    DownloadStarter(DownloadService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void run() {
        String downloadUrlKey = ResourceUtils.getString(ResourceUtils.getResId("key_download_url", "string"));
        service.downloadUrl = intent.getStringExtra(downloadUrlKey);
        service.startDownload();
    }
}
