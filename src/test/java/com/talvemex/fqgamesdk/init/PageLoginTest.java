package com.talvemex.fqgamesdk.init;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.talvemex.fqgamesdk.AppHost;
import com.talvemex.fqgamesdk.app.FqApplication;
import com.talvemex.fqgamesdk.common.FqGame;
import com.talvemex.fqgamesdk.common.SdkController;
import com.talvemex.fqgamesdk.config.SdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.talvemex.fqgamesdk.AppHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: fqapi://login from the game page.
 */
@RunWith(RobolectricTestRunner.class)
public class PageLoginTest {

    @Before
    public void setUp() {
        AppHost.reset();
    }

    @Test
    public void loginSendsTheServersUidAndTokenToThePage() {
        WebGameActivity game = AppHost.openGame();
        String js = AppHost.loginInPage(game);
        assertTrue(SdkController.loggedIn);
        // The script must quote SdkConfig.uid as its first argument and a non-empty second one;
        // the js itself serves as the failure message.
        assertTrue(js, js.matches("loginResult\\('" + SdkConfig.uid + "','.+'\\)"));
        assertEquals("登录成功", AppHost.latestToast());
    }

    @Test
    public void serverRefusalReloadsThePage() {
        WebGameActivity game = AppHost.openGame();
        // A player whose first field is empty is refused by the server, so the page reloads once
        // and no script is evaluated.
        HMSAgent.Game.player = new GameUserData("", "Nobody", 1, 1, "1577836800000", "sign");
        AppHost.callPage(game, "fqapi://login");
        assertTrue(AppHost.waitUntil(() -> shadowOf(AppHost.webView(game)).getReloadInvocations() == 1));
        assertNull(shadowOf(AppHost.webView(game)).getLastEvaluatedJavascript());
        assertEquals("登录失败", AppHost.latestToast());
    }

    @Test
    public void failedSignInReloadsThePage() {
        server.state = "1";
        WebGameActivity game = AppHost.openGame();
        // With no HMS player the sign-in fails, and the reload is checked at once, without
        // waiting.
        HMSAgent.Game.player = null;
        AppHost.callPage(game, "fqapi://login");
        assertEquals(1, shadowOf(AppHost.webView(game)).getReloadInvocations());
        assertFalse(SdkController.loggedIn);
    }

    @Test
    public void loginBeforeInitIsRefused() {
        // A game page built directly means init never ran, so login is refused with a toast even
        // though the callback is null.
        Activity game = Robolectric.buildActivity(WebGameActivity.class).setup().get();
        FqGame.login(game, null);
        AppHost.settle();
        assertEquals("初始化失败", AppHost.latestToast());
        assertFalse(SdkController.loggedIn);
    }

    @Test
    public void withoutHmsCoreTheRealNameNoticeShowsAndLoginGoesOn() {
        server.state = "1";
        WebGameActivity game = AppHost.openGame();
        String js = AppHost.loginInPage(game);
        // With no HMS Core package the notice alert is shown, yet login still ends with a
        // loginResult script.
        assertTrue(AppHost.describe(AppHost.latestAlert()).startsWith("温馨提示 | 请到\"华为账号-个人信息-实名认证\"页面进行实名认证;"));
        assertTrue(js.startsWith("loginResult("));
    }

    @Test
    public void uncertifiedPlayerIsSentToCertificationThenLoggedIn() {
        PackageInfo hmsCore = new PackageInfo();
        hmsCore.packageName = "com.huawei.hwid";
        hmsCore.versionCode = 30003300;
        shadowOf(AppHost.app().getPackageManager()).installPackage(hmsCore);
        ((FqApplication) AppHost.app()).isShouldDisplayUserRealNameAuthUI();
        server.state = "1";
        // hasAdault at -1 leads to the certification activity, started for result with request
        // code 1000, and no login script yet.
        HMSAgent.Game.hasAdault = -1;
        WebGameActivity game = AppHost.openGame();

        AppHost.callPage(game, "fqapi://login");
        ShadowActivity.IntentForResult certification = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(HMSAgent.Game.ACTION_CERTIFICATION, certification.intent.getAction());
        assertEquals(1000, certification.requestCode);
        assertNull(shadowOf(AppHost.webView(game)).getLastEvaluatedJavascript());

        // Setting hasAdault to 1 before the result arrives lets the check after the result pass,
        // so the login completes and isRealNameAuth becomes true.
        HMSAgent.Game.hasAdault = 1;
        shadowOf(game).receiveResult(certification.intent, Activity.RESULT_OK, new Intent());
        assertTrue(AppHost.waitUntil(() -> shadowOf(AppHost.webView(game)).getLastEvaluatedJavascript() != null));
        assertTrue(FqApplication.isRealNameAuth);
    }
}
