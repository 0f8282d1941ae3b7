/*
 * Robolectric tests of the visitor quick-start button on the first login page. A tap registers a
 * visitor account through the test server, and the account is then saved and shown. It is also
 * captured as a PNG in external storage. A countdown then tells the listening game of the login
 * and closes the activity. `LoginFlows` helpers (`open`, `tap`, `later`, `shown`, `saved`) drive
 * the screen and advance the scheduled clock. `startAsVisitor` waits for the saved account before
 * a test reads the page.
 */
package com.talvemex.fqgamesdk.login;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.talvemex.fqgamesdk.AppHost;
import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import static com.talvemex.fqgamesdk.login.LoginFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9: visitor quick start from the first login page.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorStartTest {

    @Before
    public void setUp() {
        AppHost.reset();
    }

    /**
     * Registration answers asynchronously, so this waits until the saved account list is
     * non-empty. `AppHost.idle()` then runs the queued UI work, so the shown fields, the tip and
     * the countdown are in place before the activity is returned.
     */
    private static LoginActivity startAsVisitor() {
        final LoginActivity activity = open();
        tap(activity, "visitor_login_btn");
        assertTrue(AppHost.waitUntil(() -> !saved().isEmpty()));
        AppHost.idle();
        return activity;
    }

    /** The values are shown in red: counts the red pixels in the saved image where the view stands. */
    private static int redPixelsWhere(Bitmap image, LoginActivity activity, String name) {
        View view = activity.findViewById(id(name));
        Rect where = new Rect();
        // `getDrawingRect` gives the view's bounds in its own coordinates. The next line shifts
        // them into `root_ll`'s coordinates, so the image is read as if the capture were drawn
        // from `root_ll` at its origin. A `root_ll` that is not a `ViewGroup` throws
        // `ClassCastException`, and a rect outside the bitmap makes `getPixel` throw.
        view.getDrawingRect(where);
        ((ViewGroup) activity.findViewById(id("root_ll"))).offsetDescendantRectToMyCoords(view, where);
        int red = 0;
        for (int x = where.left; x < where.right; x++) {
            for (int y = where.top; y < where.bottom; y++) {
                int pixel = image.getPixel(x, y);
                // A pixel counts as red when its red channel is above 150 and both green and blue
                // are below 100. For example, (224, 48, 32) counts, while white (255, 255, 255)
                // fails the green test, so a white background adds nothing.
                if (Color.red(pixel) > 150 && Color.green(pixel) < 100 && Color.blue(pixel) < 100) {
                    red++;
                }
            }
        }
        return red;
    }

    /**
     * `NATIVE` graphics mode makes Robolectric really draw into bitmaps; in its legacy mode the
     * saved image would hold no drawn text for the red count to find.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void visitorIsRegisteredShownSavedAndEntersTheGameAfterTheCountdown() throws IOException {
        File shot = new File(Environment.getExternalStorageDirectory(), "FqGame/fq_account_info.png");
        // The listener is registered before the visitor starts, so the countdown's final call to
        // the game is caught.
        List<LoginInfo> told = listenAsGame();
        LoginActivity activity = startAsVisitor();

        AccountInfo account = saved().get(0);
        assertEquals(AppHost.string("login_type_visitor"), account.getLoginType());
        assertEquals(account.getAccount(), shown(activity, "account_tv"));
        assertEquals(account.getPwd(), shown(activity, "pwd_tv"));
        // Reading the file also proves the capture was written; a missing file throws and fails
        // the test.
        byte[] png = Files.readAllBytes(shot.toPath());
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertTrue(redPixelsWhere(image, activity, "account_tv") > 0);
        assertTrue(redPixelsWhere(image, activity, "pwd_tv") > 0);
        assertEquals(AppHost.string("capture_saved"), shown(activity, "tips_tv"));
        assertEquals(View.VISIBLE, activity.findViewById(id("tips_tv")).getVisibility());

        // A second later the countdown shows a second less (the clock may have run on a little
        // while the answer came in).
        int seconds = Integer.parseInt(shown(activity, "count_down_tv").replaceAll("\\D", ""));
        // `replaceAll` above keeps only the digits of the countdown text, so a shown 5 is expected
        // to read as the `entering_game` text with 4 one second later.
        later(1000);
        assertEquals(ResourceUtils.getString(ResourceUtils.getResId("entering_game", "string"), String.valueOf(seconds - 1)),
                shown(activity, "count_down_tv"));
        // The game is not told 4 s after the countdown was read but is told 5.1 s after it; the
        // extra 100 ms covers the clock running on while the server answered.
        later(3000);
        assertTrue(told.isEmpty());
        assertFalse(activity.isFinishing());
        later(1100);
        assertEquals(1, told.size());
        // The game receives the same uid and token that were saved for the visitor account.
        assertEquals(account.getUid(), told.get(0).getUid());
        assertEquals(account.getToken(), told.get(0).getToken());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutStoragePermissionTheTipShowsAndTheCountdownStillRuns() {
        // With the permission denied, the capture has to ask for it, and Robolectric records that
        // request instead of answering it.
        shadowOf(AppHost.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<LoginInfo> told = listenAsGame();
        LoginActivity activity = startAsVisitor();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // With the request still unanswered, the screen is open 6 s later, so the close waits for
        // the permission result.
        later(6000);
        assertFalse(activity.isFinishing());

        // Robolectric never calls `onRequestPermissionsResult` itself, so the test delivers the
        // denial with the recorded request code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(AppHost.string("insufficient_permissions"), shown(activity, "tips_tv"));
        // The denial still leads to one told login and a finishing activity 5.1 s after the
        // answer.
        later(5100);
        assertEquals(1, told.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countdownEndsWhenTheScreenIsDestroyed() {
        List<LoginInfo> told = listenAsGame();
        // An `ActivityController` is used instead of `open()` so the test can drive the activity's
        // lifecycle down to destroy.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        tap(controller.get(), "visitor_login_btn");
        assertTrue(AppHost.waitUntil(() -> !saved().isEmpty()));
        // Destroying the activity mid-countdown must stop it: 6 s later the game has heard
        // nothing.
        controller.pause().stop().destroy();
        later(6000);
        assertTrue(told.isEmpty());
    }

    @Test
    public void unreachableServerSaysLoginFailedAndStays() {
        // The server address is a local port where no server is expected to answer, so the
        // registration request fails.
        AppHost.withServerAt("http://127.0.0.1:9/", () -> {
            LoginActivity activity = open();
            tap(activity, "visitor_login_btn");
            assertTrue(AppHost.waitUntil(() -> AppHost.string("login_fail").equals(AppHost.latestToast())));
            // Even after 6 s, no account is saved and the screen stays open after the failure
            // toast.
            later(6000);
            assertTrue(saved().isEmpty());
            assertFalse(activity.isFinishing());
        });
    }
}
