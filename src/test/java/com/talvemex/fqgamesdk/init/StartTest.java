/*
 * Robolectric tests that run InitActivity against a stub server, one test per kind of init answer.
 * Each test resets AppHost and shapes the answer through server.init, server.bannedDevices or
 * another server address. It then starts init and waits until the activity finishes or an alert
 * shows. Last, it reads what init started, toasted and logged. AppHost.nextStarted hands out
 * started intents in order, so a null after the expected one proves nothing else was launched.
 */
package com.talvemex.fqgamesdk.init;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.talvemex.fqgamesdk.AppHost;
import com.talvemex.fqgamesdk.MainActivity;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.talvemex.fqgamesdk.AppHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: start and init, by each answer of the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before every test, so each test starts from AppHost's reset state and sets its server
     * answers only after it.
     */
    @Before
    public void setUp() {
        AppHost.reset();
    }

    /**
     * Scans every log item under the game's tag for an exact, whole-message match; returns false
     * when nothing was logged under that tag.
     */
    private static boolean loggedByGame(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FQSDK_LOG")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts init and asserts it finished within waitUntil's limit, so no test reads results while
     * init is still running.
     */
    private static InitActivity initAndWait() {
        final InitActivity init = AppHost.startInit();
        assertTrue(AppHost.waitUntil(() -> init.isFinishing()));
        return init;
    }

    @Test
    public void normalAnswerAppliesConfigStartsTalkingDataAndOpensTheGameOnce() {
        // Both ids here are long values under td_app_id and td_game_id; the appId checked below
        // must equal the td_app_id value.
        server.init.put("adPrams", "td_app_id=TDAPP0123456789&td_game_id=TDGAME0123456789");
        server.init.put("h5GameUrl", "http://h5.game.example/play");
        initAndWait();

        assertEquals(WebGameActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        // A null second intent proves the game page was opened exactly once.
        assertNull(AppHost.nextStarted());
        assertTrue(loggedByGame("初始化成功"));
        assertTrue(InitActivity.talkingDataInitialized);
        assertEquals("TDAPP0123456789", TalkingDataAppCpa.appId);
        assertEquals("http://h5.game.example/play", com.talvemex.fqgamesdk.common.FqGame.getH5GameUrl());
    }

    @Test
    public void shortTalkingDataParamsLeaveItOff() {
        // Same keys as the normal answer, but the two id values are one character each, and
        // TalkingData stays off.
        server.init.put("adPrams", "td_app_id=a&td_game_id=b&x=yyyyyyyyyyyy");
        initAndWait();
        assertFalse(InitActivity.talkingDataInitialized);
    }

    @Test
    public void closedServerOpensTheCloseUrlAndFails() {
        server.init.put("closeState", "1");
        server.init.put("closeUrl", "http://notice.game.example/closed");
        // A phone without the stock browser: the URL goes to the browser it has.
        shadowOf(AppHost.app()).checkActivities(true);
        // With checkActivities(true), Robolectric fails to start an intent that nothing resolves,
        // so this browser entry is what lets the VIEW intent through.
        ResolveInfo browserApp = new ResolveInfo();
        browserApp.activityInfo = new ActivityInfo();
        browserApp.activityInfo.packageName = "other.browser";
        browserApp.activityInfo.name = "other.browser.Main";
        // The registered intent must match the one init sends: ACTION_VIEW with exactly the close
        // URL.
        shadowOf(AppHost.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://notice.game.example/closed")), browserApp);
        initAndWait();

        Intent browser = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://notice.game.example/closed", browser.getDataString());
        assertNull(AppHost.nextStarted());
        // Only the last toast is checked, since earlier toasts may be shown before the failure
        // one.
        assertEquals("初始化失败", AppHost.toastTexts().get(AppHost.toastTexts().size() - 1));
    }

    @Test
    public void updateStateTwoOffersOnlyTheUpdateAndFails() {
        server.init.put("updateState", "2");
        server.init.put("updateUrl", "http://update.game.example/new.apk");
        final InitActivity init = AppHost.startInit();
        // The test waits for the alert rather than a finish, because an update answer keeps init
        // open until the player chooses.
        assertTrue(AppHost.waitUntil(() -> AppHost.latestAlert() != null));
        AlertDialog dialog = AppHost.latestAlert();
        // An empty negative button text means state 2 offers no way to skip the update.
        assertEquals(0, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().length());
        assertFalse(init.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted; only after that is the update URL started and init
        // finished.
        AppHost.idle();
        assertEquals("http://update.game.example/new.apk", AppHost.nextStarted().getDataString());
        assertNull(AppHost.nextStarted());
        assertTrue(loggedByGame("初始化失败"));
        assertTrue(init.isFinishing());
    }

    @Test
    public void updateStateOneCanBeCancelledAndThenSucceeds() {
        server.init.put("updateState", "1");
        final InitActivity init = AppHost.startInit();
        assertTrue(AppHost.waitUntil(() -> AppHost.latestAlert() != null));
        assertNull(AppHost.nextStarted());

        // On state 1, cancelling the update lets init go on to open the game as on a normal
        // answer.
        AppHost.latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        assertEquals(WebGameActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        assertTrue(loggedByGame("初始化成功"));
        assertTrue(init.isFinishing());
    }

    @Test
    public void bannedDeviceIsToldAndInitFails() {
        TelephonyManager telephony = (TelephonyManager) AppHost.app().getSystemService(Context.TELEPHONY_SERVICE);
        // The device id is set before init reads it, so the id init sends matches the entry in the
        // banned list.
        shadowOf(telephony).setDeviceId("860000000000042");
        server.bannedDevices.add("860000000000042");
        initAndWait();

        assertNull(AppHost.nextStarted());
        // The expected text is looked up by resource name at run time, so it follows whatever the
        // app's string resource says.
        assertTrue(AppHost.toastTexts().contains(AppHost.app().getString(
                AppHost.app().getResources().getIdentifier("player_is_banned", "string", AppHost.app().getPackageName()))));
        assertTrue(loggedByGame("初始化失败"));
    }

    @Test
    public void networkErrorFailsInit() {
        // The address given here makes the init request fail, so no game page opens and init logs
        // the failure message.
        AppHost.withServerAt("http://127.0.0.1:9/", () -> initAndWait());
        assertNull(AppHost.nextStarted());
        assertTrue(loggedByGame("初始化失败"));
    }

    @Test
    public void initWaitsForThePhoneStatePermission() {
        // With the permission denied, init has to ask for it before going on.
        shadowOf(AppHost.app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Setting up MainActivity starts InitActivity; AppHost.launch then builds that activity
        // from the started intent.
        Robolectric.buildActivity(MainActivity.class).setup();
        InitActivity init = (InitActivity) AppHost.launch(AppHost.nextStarted());
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(init).getLastRequestedPermission().requestedPermissions[0]);
        // Letting pending work run while init still isn't finishing shows that init is waiting on
        // the permission answer.
        AppHost.settle();
        assertFalse(init.isFinishing());

        // -1 is PackageManager.PERMISSION_DENIED, so even a refused permission lets init go on and
        // open the game.
        init.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{-1});
        assertTrue(AppHost.waitUntil(() -> init.isFinishing()));
        assertEquals(WebGameActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }
}
