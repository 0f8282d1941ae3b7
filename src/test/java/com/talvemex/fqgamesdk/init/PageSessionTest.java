/*
 * Drives the remaining page calls: setExtData role reports, switchAccount and onLogout, exit with
 * its confirm dialog, and links to wallet apps. Most tests start from loggedInGame, which opens
 * the page and logs in, because reports and logout act on a session. Killed processes are cleared
 * before each test, so wasKilled only sees a kill made by that test.
 */
package com.talvemex.fqgamesdk.init;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;

import com.huawei.android.hms.agent.HMSAgent;
import com.talvemex.fqgamesdk.AppHost;
import com.talvemex.fqgamesdk.common.FqGame;
import com.talvemex.fqgamesdk.common.SdkController;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.result.SwitchAccountListener;
import com.tendcloud.tenddata.TDGAAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import static com.talvemex.fqgamesdk.AppHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 4, 6 and 7: role report, switch account and logout, exit and wallet links from the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PageSessionTest {
    /**
     * Filled by the switch-account listener; JUnit makes a new instance for each test, so the list
     * starts empty every time.
     */
    private final List<String> logouts = new ArrayList<>();

    @Before
    public void setUp() {
        AppHost.reset();
        ShadowProcess.clearKilledProcesses();
    }

    private static WebGameActivity loggedInGame() {
        WebGameActivity game = AppHost.openGame();
        AppHost.loginInPage(game);
        return game;
    }

    @Test
    public void roleReportGoesToHmsTheServerAndTalkingData() {
        // The adPrams init value is set so the TDGAAccount account gets filled in below.
        server.init.put("adPrams", "td_app_id=TDAPP0123456789&td_game_id=TDGAME0123456789");
        WebGameActivity game = loggedInGame();
        // This call uses serverld and the later one uses serverId; both are read as the server,
        // giving area s3 and then s4.
        AppHost.callPage(game, "fqapi://setExtData?roleName=%E5%8B%87%E8%80%85&roleLevel=12&serverld=s3");

        // One call feeds three places: the HMS player info right away, and the server report and
        // TDGAAccount later, hence the waits.
        assertEquals("勇者", HMSAgent.Game.savedPlayerInfo.role);
        assertEquals("12", HMSAgent.Game.savedPlayerInfo.rank);
        assertEquals("s3", HMSAgent.Game.savedPlayerInfo.area);
        assertTrue(AppHost.waitUntil(() -> !server.roleReports.isEmpty()
                && "勇者".equals(server.roleReports.get(server.roleReports.size() - 1).get("roleName").getAsString())));
        assertTrue(AppHost.waitUntil(() -> TDGAAccount.current != null && TDGAAccount.current.level == 12));
        assertEquals("s3", TDGAAccount.current.gameServer);
        assertEquals("勇者", TDGAAccount.current.accountName);

        AppHost.callPage(game, "fqapi://setExtData?roleName=hero&roleLevel=13&serverId=s4");
        assertEquals("s4", HMSAgent.Game.savedPlayerInfo.area);
    }

    @Test
    public void switchAccountClearsTheSessionTellsTheGameAndReloads() {
        WebGameActivity game = loggedInGame();
        FqGame.setSwitchAccountListener(new SwitchAccountListener() {
            @Override
            public void onLogout() {
                logouts.add("logout");
            }
        });
        // Switching account calls the listener once, clears the login and the uid, shows a toast
        // and reloads the page once.
        AppHost.callPage(game, "fqapi://switchAccount");

        assertEquals(1, logouts.size());
        assertFalse(SdkController.loggedIn);
        assertEquals("", SdkConfig.uid);
        assertEquals("用户已退出，请重新登录", AppHost.latestToast());
        assertEquals(1, shadowOf(AppHost.webView(game)).getReloadInvocations());
    }

    @Test
    public void logoutEndsTheSession() {
        WebGameActivity game = loggedInGame();
        AppHost.callPage(game, "fqapi://onLogout");
        assertFalse(SdkController.loggedIn);
        assertEquals("用户已退出，请重新登录", AppHost.latestToast());
    }

    @Test
    public void exitConfirmedRunsTheListenerAndEndsTheProcess() {
        WebGameActivity game = AppHost.openGame();
        AppHost.callPage(game, "fqapi://exit");
        // The alert text is the title and message joined by " | ", and its first part must be the
        // are_you_sure_quit_game string.
        assertEquals(AppHost.string("are_you_sure_quit_game"), AppHost.describe(AppHost.latestAlert()).split(" \\| ")[0]);
        // Confirming and then idling runs the exit work: a toast and a kill of this process.
        AppHost.latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals("用户已退出", AppHost.latestToast());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitCancelledAndBackKeyStay() {
        WebGameActivity game = AppHost.openGame();
        // Back opens the same exit dialog; cancelling closes it and the game keeps running.
        game.onBackPressed();
        AppHost.latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        assertFalse(AppHost.latestAlert().isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(game.isFinishing());
    }

    @Test
    public void walletLinksGoToTheirAppOrTellThePlayer() {
        WebGameActivity game = AppHost.openGame();
        // With checkActivities(true) an unresolvable link fails, so the alipays link only toasts
        // and starts nothing.
        shadowOf(AppHost.app()).checkActivities(true);
        AppHost.callPage(game, "alipays://platformapi/startapp?appId=1");
        assertEquals("请检查是否安装客户端", AppHost.latestToast());
        assertNull(AppHost.nextStarted());

        Intent wallet = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://wap/pay?prepay=1"));
        ResolveInfo walletApp = new ResolveInfo();
        walletApp.activityInfo = new ActivityInfo();
        walletApp.activityInfo.packageName = "wallet.app";
        walletApp.activityInfo.name = "wallet.app.PayActivity";
        // Once a resolver is registered for this exact weixin intent, the same link is passed on
        // as a started intent with the URL as its data.
        shadowOf(AppHost.app().getPackageManager()).addResolveInfoForIntent(wallet, walletApp);
        AppHost.callPage(game, "weixin://wap/pay?prepay=1");
        assertEquals("weixin://wap/pay?prepay=1", AppHost.nextStarted().getDataString());
    }
}
