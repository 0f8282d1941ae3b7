/*
 * Starts DownloadService with an APK URL and checks two things through ShadowDownloadManager: the
 * request it queues, and what it does when ACTION_DOWNLOAD_COMPLETE is broadcast. start() builds
 * the service and waits for exactly one new request, and lastRequest() reads the newest one. The
 * tests then set the request's status, and may create the file, before broadcasting. The installer
 * opens, and the service stops itself, only when the status is successful and the APK exists in
 * the public Downloads folder.
 */
package com.talvemex.fqgamesdk.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.talvemex.fqgamesdk.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 17: the download service fetches the APK at the given URL and opens the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * Its last path segment, game-2.0.apk, is the file name the download is saved under, as the
     * destination check shows.
     */
    private static final String URL = "http://update.game.example/files/game-2.0.apk";

    /**
     * Shadow of the app's DownloadManager, set once per test and read by the helpers.
     */
    private ShadowDownloadManager downloads;

    @Before
    public void setUp() {
        AppHost.reset();
        // One external storage, as on a phone: the public folders are inside it.
        Path storage = RuntimeEnvironment.getTempDirectory().create("sdcard");
        // Pointing both directories at the same temp folder makes Downloads resolve inside
        // external storage, which is why the content URI below contains /Download/.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        downloads = shadowOf((DownloadManager) AppHost.app().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private ServiceController<DownloadService> start() {
        Intent intent = new Intent(AppHost.app(), DownloadService.class);
        // The extra is keyed by the key_download_url string resource.
        intent.putExtra(AppHost.string("key_download_url"), URL);
        // Counting before the start lets the wait detect exactly one new request rather than any
        // left from earlier.
        final int before = downloads.getRequestCount();
        // startCommand(0, 1) delivers start id 1; the second test later calls onStartCommand
        // directly with id 2.
        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        assertTrue(AppHost.waitUntil(() -> downloads.getRequestCount() == before + 1));
        return controller;
    }

    private ShadowDownloadManager.ShadowRequest lastRequest() {
        // The newest request sits at index count minus one.
        return shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
    }

    /**
     * Creates an empty file where the download is expected to land, since the installer only opens
     * once the file exists; mkdirs covers a Downloads folder that does not exist yet.
     */
    private static File downloadedApk() throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File apk = new File(dir, "game-2.0.apk");
        new FileOutputStream(apk).close();
        return apk;
    }

    private static void broadcastComplete() {
        // idle runs the main looper, so the service's receiver handles the broadcast before the
        // test looks at started intents.
        AppHost.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        AppHost.idle();
    }

    @Test
    public void downloadsTheApkAndOpensTheInstallerWhenDone() throws IOException {
        ServiceController<DownloadService> controller = start();
        ShadowDownloadManager.ShadowRequest request = lastRequest();
        assertEquals(URL, request.getUri().toString());
        assertEquals("application/vnd.android.package-archive", String.valueOf(request.getMimeType()));
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE, request.getNotificationVisibility());

        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(downloadedApk(), new File(request.getDestination().getPath()));
        broadcastComplete();

        Intent installer = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer gets a FileProvider content URI built from the package name, not a file
        // path, together with read permission on it.
        assertEquals("content://" + AppHost.app().getPackageName() + ".fileprovider/download/Download/game-2.0.apk",
                installer.getDataString());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void noInstallerUntilTheDownloadSucceededAndTheFileIsThere() {
        ServiceController<DownloadService> controller = start();
        ShadowDownloadManager.ShadowRequest request = lastRequest();

        // A completion broadcast while the status is still running opens nothing and keeps the
        // service alive.
        request.setStatus(DownloadManager.STATUS_RUNNING);
        broadcastComplete();
        assertNull(AppHost.nextStarted());
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());

        // A success status without the file on disk still opens nothing, because downloadedApk is
        // never called in this test.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        broadcastComplete();
        assertNull(AppHost.nextStarted());

        // Killed by the system, the service is not restarted with a null intent.
        assertEquals(Service.START_NOT_STICKY, controller.get().onStartCommand(controller.getIntent(), 0, 2));
    }
}
