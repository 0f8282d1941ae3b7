/*
 * Checks which URL the game page loads, and which WebViewClient it uses, depending on the
 * serverStatus and h5GameUrl that init receives from the server. It also checks how the page
 * reacts to lifecycle changes. createGamePage runs init to the end, takes the intent init starts
 * and only creates the WebGameActivity from it. The tests can then drive start, resume, pause and
 * stop themselves.
 */
package com.talvemex.fqgamesdk.init;

import android.content.Intent;
import android.view.WindowManager;
import android.webkit.WebView;

import com.huawei.android.hms.agent.HMSAgent;
import com.talvemex.fqgamesdk.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static com.talvemex.fqgamesdk.AppHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: the game page, its URL by the server's status and its lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePageTest {
    /**
     * Expected when no usable server URL exists; it is compared as a whole string.
     */
    private static final String PORTAL_URL = "http://api.h5portal.example/channel/H5/login/chn_gid/451/source/hnlg_fq";

    @Before
    public void setUp() {
        AppHost.reset();
    }

    /**
     * Init as the player starts it; returns the game page that init asks for, created only.
     */
    private static ActivityController<WebGameActivity> createGamePage() {
        // Init must have finished before its started intent is read; the page built from it is
        // created but not started.
        final InitActivity init = AppHost.startInit();
        assertTrue(AppHost.waitUntil(() -> init.isFinishing()));
        Intent intent = AppHost.nextStarted();
        return Robolectric.buildActivity(WebGameActivity.class, intent).create();
    }

    private static ShadowWebView page(ActivityController<WebGameActivity> controller) {
        return shadowOf(AppHost.webView(controller.get()));
    }

    @Test
    public void statusZeroOpensThePortalWithTheBridgeAndTellsThePageItsState() {
        ActivityController<WebGameActivity> controller = createGamePage();
        // With the default status the portal loads with FqApiWebViewClient, and the window keeps
        // the screen on.
        assertEquals(PORTAL_URL, page(controller).getLastLoadedUrl());
        assertTrue(page(controller).getWebViewClient() instanceof FqApiWebViewClient);
        assertTrue((controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // Resume and stop each tell the page through a javascript: URL calling enterBackground,
        // with false on resume and true on stop.
        controller.start().resume();
        assertEquals("javascript:enterBackground(false)", page(controller).getLastLoadedUrl());
        controller.pause().stop();
        assertEquals("javascript:enterBackground(true)", page(controller).getLastLoadedUrl());
    }

    @Test
    public void statusOneOpensTheServersH5UrlWithTheRedirectClient() {
        server.init.put("serverStatus", "1");
        server.init.put("h5GameUrl", "http://h5.game.example/one");
        ActivityController<WebGameActivity> controller = createGamePage();
        assertEquals("http://h5.game.example/one", page(controller).getLastLoadedUrl());
        WebView webView = AppHost.webView(controller.get());
        assertTrue(page(controller).getWebViewClient() instanceof UrlRedirectWebViewClient);
        // In status 1 the client returns true for a new URL and loads it itself in the same
        // WebView.
        assertTrue(page(controller).getWebViewClient().shouldOverrideUrlLoading(webView, "http://h5.game.example/next"));
        assertEquals("http://h5.game.example/next", page(controller).getLastLoadedUrl());
    }

    @Test
    public void otherStatusOpensTheSavedUrlOrElseThePortal() {
        server.init.put("serverStatus", "2");
        server.init.put("h5GameUrl", "http://h5.game.example/saved");
        // Any other status loads the saved h5GameUrl; when it is empty, the page falls back to the
        // portal.
        assertEquals("http://h5.game.example/saved", page(createGamePage()).getLastLoadedUrl());

        server.init.put("h5GameUrl", "");
        assertEquals(PORTAL_URL, page(createGamePage()).getLastLoadedUrl());
    }

    @Test
    public void floatWindowFollowsTheLifecycleOnceLoggedIn() {
        ActivityController<WebGameActivity> controller = createGamePage().start().resume();
        // The float window shows only after a login in the page, then hides on pause and shows
        // again on resume.
        AppHost.loginInPage(controller.get());
        assertTrue(HMSAgent.Game.floatWindowShown);
        controller.pause();
        assertFalse(HMSAgent.Game.floatWindowShown);
        controller.resume();
        assertTrue(HMSAgent.Game.floatWindowShown);
    }
}
