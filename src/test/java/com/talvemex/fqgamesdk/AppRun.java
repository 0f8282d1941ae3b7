/*
 * Drives the app start by hand in one Robolectric test and prints, with tags, what a player would
 * see: log lines, toasts, dialogs, page loads and scripts sent to the page. After MainActivity
 * starts, and after each URL, pump settles the looper and creates started activities until none is
 * left. report prints only what was added since its last call, tracked by the counters and
 * last-seen strings in the fields.
 */
package com.talvemex.fqgamesdk;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.talvemex.fqgamesdk.init.WebGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): launches MainActivity with the stub server on this machine, creates
 * each activity the app starts, hands each fqapi:// URL of -Dfqapi (space separated) to the game
 * page's WebViewClient as the H5 page would, and prints what a player would see.
 * Not part of the test run (surefire excludes it); run with -Dtest=AppRun.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    /**
     * Set when the game page is created; until then URLs from the property are skipped with a
     * note.
     */
    private WebView webView;
    private int logsShown;
    private int toastsShown;
    private int dialogsShown;
    private String lastJs;
    private String lastUrl;

    @Test
    public void run() {
        System.out.println("[host] stub server at " + AppHost.server.baseUrl());
        AppHost.grantPermissions();
        Robolectric.buildActivity(MainActivity.class).setup();
        pump();
        // An unset or blank -Dfqapi sends nothing, and runs of spaces between URLs count as one
        // separator.
        for (String url : System.getProperty("fqapi", "").trim().split("\\s+")) {
            if (url.isEmpty()) {
                continue;
            }
            if (webView == null) {
                System.out.println("[host] no game page is open; " + url + " not sent");
                continue;
            }
            System.out.println("[page] " + url);
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
            pump();
        }
    }

    /**
     * Lets every answer arrive, starts what the app started, and prints what changed on screen.
     */
    private void pump() {
        // A newly created activity can start another, so the loop ends only when a settle leaves
        // no started intent.
        while (true) {
            AppHost.settle();
            report();
            Intent intent = AppHost.nextStarted();
            if (intent == null) {
                return;
            }
            System.out.println("[activity] " + intent);
            if (intent.getComponent() != null && WebGameActivity.class.getName().equals(intent.getComponent().getClassName())) {
                // The game page is only created at first, so its WebView is kept and anything from
                // create is reported before start, resume and visible run.
                ActivityController<WebGameActivity> game = Robolectric.buildActivity(WebGameActivity.class, intent).create();
                webView = AppHost.webView(game.get());
                report();
                game.start().postCreate(null).resume().visible();
            } else {
                // Other intents are handed to AppHost.launch, which creates only this app's
                // activities; the rest are just printed above.
                AppHost.launch(intent);
            }
        }
    }

    private void report() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            // Lines with these tags are not printed but still counted, so they never show up in a
            // later report.
            if (!"LifecycleMonitor".equals(item.tag) && !"MultiDex".equals(item.tag) && !"OverlayConfig".equals(item.tag)) {
                System.out.println("[log] " + item.tag + ": " + item.msg);
            }
        }
        List<String> toasts = AppHost.toastTexts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            System.out.println("[toast] " + toasts.get(toastsShown));
        }
        List<Dialog> dialogs = AppHost.dialogs();
        for (; dialogsShown < dialogs.size(); dialogsShown++) {
            System.out.println("[dialog] " + AppHost.describe(dialogs.get(dialogsShown)));
        }
        if (webView != null) {
            ShadowWebView page = shadowOf(webView);
            // A URL or script prints only when it differs from the last one printed, so the same
            // URL loaded twice in a row prints once.
            if (page.getLastLoadedUrl() != null && !page.getLastLoadedUrl().equals(lastUrl)) {
                lastUrl = page.getLastLoadedUrl();
                System.out.println("[page loads] " + lastUrl);
            }
            if (page.getLastEvaluatedJavascript() != null && !page.getLastEvaluatedJavascript().equals(lastJs)) {
                lastJs = page.getLastEvaluatedJavascript();
                System.out.println("[page js] " + lastJs);
            }
        }
    }
}
