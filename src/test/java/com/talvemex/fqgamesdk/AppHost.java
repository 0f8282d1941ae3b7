/*
 * Holds the one test server and static helpers shared by the Robolectric tests and the run. reset
 * returns the SDK and the server to a known start, launch and openGame drive activities, and the
 * wait helpers pump the main looper. The readers collect toasts, dialogs and page scripts. The
 * server starts when the class first loads, and its address goes to RetrofitUtils then, so tests
 * use AppHost before the SDK's first request.
 */
package com.talvemex.fqgamesdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.talvemex.fqgamesdk.app.FqApplication;
import com.talvemex.fqgamesdk.common.FqGame;
import com.talvemex.fqgamesdk.common.SdkController;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.init.InitActivity;
import com.talvemex.fqgamesdk.init.WebGameActivity;
import com.talvemex.fqgamesdk.utils.PreferenceHelper;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.RetrofitUtils;
import com.talvemex.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the run and the tests: the stub server on this machine, the player's
 * permission grants, each activity the app starts created as Android would, the main looper pumped
 * while answers arrive, and what a player sees (toasts, dialogs) read back.
 */
public final class AppHost {
    /**
     * Started once at class load and shared by every test; reset copies defaults back into it
     * rather than starting a new server.
     */
    public static final StubServer server = startServer();
    /**
     * Taken at class load, so reset can put back the player that HMSAgent.Game held then, whatever
     * a test set.
     */
    private static final GameUserData DEFAULT_PLAYER = HMSAgent.Game.player;

    private static StubServer startServer() {
        StubServer stubServer = new StubServer();
        stubServer.start();
        RetrofitUtils.setReqBaseUrl(stubServer.baseUrl());
        return stubServer;
    }

    private AppHost() {
    }

    /**
     * A new start for the next test: the SDK's static state as at process start, the stub
     * server's settings and the stand-ins' answers at their defaults, the player's grants given.
     */
    public static void reset() {
        SdkController.sdkReady = false;
        SdkController.initialized = false;
        SdkController.loggedIn = false;
        SdkController.switchingAccount = false;
        SdkConfig.directLogin = false;
        SdkConfig.floatDisabled = false;
        SdkConfig.h5GameUrl = "";
        SdkConfig.serverStatus = "";
        SdkConfig.tdAppId = "";
        SdkConfig.tdGameId = "";
        InitActivity.talkingDataInitialized = false;
        FqApplication.isShouldDisplayUserRealNameAuth = false;
        FqGame.sIResultInit = null;
        FqGame.sIResultLoginInfo = null;
        FqGame.sIResultPay = null;
        FqGame.sSwitchAccountListener = null;
        FqGame.sOnExitListener = null;
        FqGame.sIResultHwSdkLogin = null;
        FqGame.sIResultHwSdkPayInit = null;
        // Cleared so the next getInstance builds a new helper from the current ResourceUtils
        // application, rather than one bound to an earlier context.
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        // This object is never started: it only supplies the default values that are copied into
        // the running server.
        StubServer defaults = new StubServer();
        // Cleared before copying, so keys a test added to init do not linger.
        server.init.clear();
        server.init.putAll(defaults.init);
        server.state = defaults.state;
        server.changePayUrl = defaults.changePayUrl;
        server.bannedDevices.clear();
        server.closedAccounts.clear();
        server.codeLifetimeMillis = defaults.codeLifetimeMillis;
        HMSAgent.Game.player = DEFAULT_PLAYER;
        HMSAgent.Game.hasAdault = 1;
        HMSAgent.Game.floatWindowShown = false;
        HMSAgent.Pay.answerCode = HMSAgent.Pay.UNPAID;
        HMSAgent.Pay.answerResult = null;
        // The same grants as grantPermissions, so the SDK's permission checks pass unless a test
        // revokes them.
        grantPermissions();
    }

    /** Runs the steps with the app talking to another server address. */
    public static void withServerAt(String baseUrl, Runnable steps) {
        // Keeps RetrofitUtils' sInstance aside and empty while the steps run. finally restores it
        // and the usual base URL, even if the steps throw.
        Object usual = ReflectionHelpers.getStaticField(RetrofitUtils.class, "sInstance");
        ReflectionHelpers.setStaticField(RetrofitUtils.class, "sInstance", null);
        RetrofitUtils.setReqBaseUrl(baseUrl);
        try {
            steps.run();
        } finally {
            ReflectionHelpers.setStaticField(RetrofitUtils.class, "sInstance", usual);
            RetrofitUtils.setReqBaseUrl(server.baseUrl());
        }
    }


    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pumps the main looper until the condition holds (server answers arrive on it), 10 s at most.
     */
    public static boolean waitUntil(Condition condition) {
        // Uses a wall-clock deadline because answers come from the server on other threads. It
        // returns false on timeout instead of failing, so the caller decides what to assert.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.holds()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up, which reports the condition as not
                // holding.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * Pumps the looper for a while so that every request in flight is answered.
     */
    public static void settle() {
        // There is no condition to watch, so it pumps for a fixed 600 ms in 20 ms steps. It pumps
        // once more after the deadline to run anything posted during the last sleep.
        long deadline = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < deadline) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        idle();
    }

    /**
     * The next intent an activity or the application started, or null.
     */
    public static Intent nextStarted() {
        // Each call takes the intent off Robolectric's queue, so the next call returns the
        // following one.
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Creates the activity of an intent the app started, as Android would, when it is one of the
     * app's own; null otherwise.
     */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        // Only the app's own components are created; an implicit intent or one naming another
        // package gives null.
        if (intent == null || intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(app().getPackageName())) {
            return null;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and visible in turn, as for a launched
            // activity.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Job 1's start: MainActivity, then the InitActivity it starts.
     */
    public static InitActivity startInit() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity's setup must have started an intent for InitActivity in this package; any
        // other activity class here throws ClassCastException.
        return (InitActivity) launch(nextStarted());
    }

    /**
     * Starts the app as a player does and returns the game page that init opens.
     */
    public static WebGameActivity openGame() {
        final InitActivity init = startInit();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // Init must finish before the next started intent is taken and launched as the
                // game page.
                return init.isFinishing();
            }
        });
        return (WebGameActivity) launch(nextStarted());
    }

    public static WebView webView(Activity gamePage) {
        return (WebView) gamePage.findViewById(ResourceUtils.getResId("web_game_view", "id"));
    }

    /**
     * Hands a URL to the game page's WebViewClient as the H5 page does, and lets the answers in.
     */
    public static void callPage(Activity gamePage, String url) {
        WebView webView = webView(gamePage);
        // Calls the client's shouldOverrideUrlLoading directly, as the WebView would on a
        // navigation, without loading the URL.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        settle();
    }

    /**
     * fqapi://login from the page; returns the JavaScript the page was sent.
     */
    public static String loginInPage(Activity gamePage) {
        final WebView webView = webView(gamePage);
        callPage(gamePage, "fqapi://login");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // The wait ends as soon as any script has been evaluated. It therefore expects the
                // page to have none yet, because an earlier call's script would end it at once.
                return shadowOf(webView).getLastEvaluatedJavascript() != null;
            }
        });
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    public static String latestToast() {
        List<String> texts = toastTexts();
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    public static String string(String name) {
        return ResourceUtils.getString(ResourceUtils.getResId(name, "string"));
    }

    public static List<String> toastTexts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(app()).getShownToasts()) {
            // Robolectric's toast shadow keeps the text in a private field, so it is read by
            // reflection.
            texts.add((String) ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        return texts;
    }

    public static List<Dialog> dialogs() {
        return ShadowDialog.getShownDialogs();
    }

    public static AlertDialog latestAlert() {
        List<Dialog> shown = dialogs();
        // Searches from the newest back, so a later dialog that is not an alert, such as a
        // LoggingInDialog, does not hide the last alert.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    /**
     * A dialog as a player reads it: title | message | buttons.
     */
    public static String describe(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        CharSequence title = shadowOf(dialog).getTitle();
        // A null title or message becomes empty. For example, an alert titled Tip with message
        // Done and only an OK button reads Tip | Done | [OK].
        text.append(title == null ? "" : title);
        if (dialog instanceof AlertDialog) {
            AlertDialog alert = (AlertDialog) dialog;
            CharSequence message = shadowOf(alert).getMessage();
            text.append(" | ").append(message == null ? "" : message).append(" |");
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                Button button = alert.getButton(which);
                // Buttons with no text are left out, so an alert with only a positive button lists
                // one.
                if (button != null && button.getText().length() > 0) {
                    text.append(" [").append(button.getText()).append("]");
                }
            }
        }
        return text.toString();
    }

    public interface Condition {
        boolean holds();
    }
}
