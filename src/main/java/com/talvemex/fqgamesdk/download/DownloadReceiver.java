/*
 * Broadcast receiver tied to one DownloadService; every broadcast it receives makes that service
 * check whether its own download has finished.
 */
package com.talvemex.fqgamesdk.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadReceiver extends BroadcastReceiver {
    final DownloadService service;

    DownloadReceiver(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.checkDownloadComplete();
    }
}
