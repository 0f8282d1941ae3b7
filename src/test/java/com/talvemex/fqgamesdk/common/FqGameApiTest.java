/*
 * Drives the static FqGame entry points the way a host game would. The SDK talks to the local
 * server held in AppHost.server, and what comes back is recorded through the Answer callback.
 * Asynchronous answers are awaited with AppHost.waitUntil, and assertTrue fails the test if the
 * wait gives up. In the first test the order is required: init must call back and the game page
 * must be launched before login, and role reports are counted around the login. The last test
 * replaces the static HuaweiSdkManager.callback and puts it back in finally, because a static
 * outlives the test.
 */
package com.talvemex.fqgamesdk.common;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.huawei.android.hms.agent.HMSAgent;
import com.talvemex.fqgamesdk.AppHost;
import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.bean.cp.PayInfo;
import com.talvemex.fqgamesdk.bean.cp.PaymentInfo;
import com.talvemex.fqgamesdk.bean.cp.RoleInfo;
import com.talvemex.fqgamesdk.init.WebGameActivity;
import com.talvemex.fqgamesdk.newclass.HuaweiSdkManager;
import com.talvemex.fqgamesdk.result.IResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.talvemex.fqgamesdk.AppHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18: the public FqGame API as a host game calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class FqGameApiTest {

    /** What the SDK hands back to the host game's callback. */
    static final class Answer<T> implements IResult<T> {
        /**
         * Records each callback in arrival order, so toString gives "[success]" or "[fail]"; a
         * doubled or mixed answer would show up as a longer list.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Stays null until onSuccess runs; the login helper polls it to know the login has
         * finished.
         */
        T data;
        /**
         * Message passed to onFail; the tests compare it with the SDK's fixed texts.
         */
        String failure;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            calls.add("success");
        }

        @Override
        public void onFail(String msg) {
            failure = msg;
            calls.add("fail");
        }
    }

    @Before
    public void setUp() {
        // Run before every test so that server data and logins from one test are not seen by the
        // next.
        AppHost.reset();
    }

    /**
     * Logs in on the given activity and blocks until a LoginInfo arrives, so callers can use the
     * result directly.
     */
    private static LoginInfo login(Activity activity) {
        final Answer<LoginInfo> login = new Answer<>();
        FqGame.login(activity, login);
        assertTrue(AppHost.waitUntil(() -> login.data != null));
        return login.data;
    }

    /**
     * Builds the role the tests report, with server s7 and level 12; only the uid differs between
     * calls.
     */
    private static RoleInfo role(String uid) {
        RoleInfo role = new RoleInfo();
        role.setUid(uid);
        role.setGameServerId("s7");
        role.setRoleLev("12");
        role.setRoleName("剑客");
        return role;
    }

    @Test
    public void hostGameInitsLogsInAndReportsItsRole() {
        // The h5GameUrl in the server's init answer is what FqGame.getH5GameUrl() must return once
        // init has called back.
        server.init.put("h5GameUrl", "http://h5.game.example/play");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final Answer<String> init = new Answer<>();
        FqGame.init(host, init);
        // Init starts an activity, and only launching that started intent lets init run and
        // answer.
        AppHost.launch(AppHost.nextStarted());
        assertTrue(AppHost.waitUntil(() -> !init.calls.isEmpty()));
        assertEquals("[success]", init.calls.toString());
        assertEquals("http://h5.game.example/play", FqGame.getH5GameUrl());
        // Init then starts the game page, and the login below needs it as its activity.
        WebGameActivity game = (WebGameActivity) AppHost.launch(AppHost.nextStarted());

        // Counts the reports made so far, so the test can tell whether the pre-login commit added
        // one.
        int reports = server.roleReports.size();
        // With no player logged in, the commit must not reach the server; settle lets any queued
        // work run before the count is checked.
        FqGame.commitRoleInfo(role("100001"));
        AppHost.settle();
        assertEquals(reports, server.roleReports.size());

        LoginInfo player = login(game);
        // After login the same call is reported exactly once, with the player's uid and the role
        // fields copied into the server's JSON, and the role name is also saved to HMSAgent.Game.
        FqGame.commitRoleInfo(role(player.getUid()));
        assertTrue(AppHost.waitUntil(() -> server.roleReports.size() == reports + 1));
        JsonObject report = server.roleReports.get(reports);
        assertEquals(player.getUid(), report.get("uid").getAsString());
        assertEquals("s7", report.get("gameServerId").getAsString());
        assertEquals("12", report.get("roleLev").getAsString());
        assertEquals("剑客", report.get("roleName").getAsString());
        assertEquals("剑客", HMSAgent.Game.savedPlayerInfo.role);
    }

    @Test
    public void hwSdkLoginAndPayInitAnswerWithTheServersAccountAndOrder() {
        final Answer<LoginInfo> login = new Answer<>();
        // The uid that hwSdkLogin returns is passed as the uid argument of hwSdkPayInit below.
        FqGame.hwSdkLogin("100000001", "890086000102000001", "1577836800000", "900000000000000077", "3", "sign", login);
        assertTrue(AppHost.waitUntil(() -> !login.calls.isEmpty()));
        String uid = login.data.getUid();

        final Answer<PayInfo> order = new Answer<>();
        FqGame.hwSdkPayInit("bill-1", "gem", "6", "5", "剑客", "", uid, "0", "60钻石", "s7", "10", "60钻石", "gem",
                "890086000102000001", "100000001", order);
        assertTrue(AppHost.waitUntil(() -> !order.calls.isEmpty()));
        // The order id handed to the host is the key of the order the server stored, so cpBillNo
        // and uid can be checked there.
        JsonObject made = server.orders.get(order.data.getOrderId());
        assertEquals("bill-1", made.get("cpBillNo").getAsString());
        assertEquals(uid, made.get("uid").getAsString());
    }

    @Test
    public void serverRefusalsReachTheHostsOnFail() {
        final Answer<LoginInfo> login = new Answer<>();
        // Compared with the successful call, the fourth argument here and the third of
        // hwSdkPayInit are empty; the server refuses both, and each ends in onFail with its fixed
        // text.
        FqGame.hwSdkLogin("100000001", "890086000102000001", "1577836800000", "", "3", "sign", login);
        final Answer<PayInfo> order = new Answer<>();
        FqGame.hwSdkPayInit("bill-2", "gem", "", "5", "剑客", "", "100001", "0", "60钻石", "s7", "10", "60钻石", "gem",
                "890086000102000001", "100000001", order);
        assertTrue(AppHost.waitUntil(() -> !login.calls.isEmpty() && !order.calls.isEmpty()));
        assertEquals("[fail]", login.calls.toString());
        assertEquals("登录失败", login.failure);
        assertEquals("[fail]", order.calls.toString());
        assertEquals("下单失败", order.failure);
    }

    @Test
    public void networkErrorsReachTheHostsOnFail() {
        final Answer<LoginInfo> login = new Answer<>();
        final Answer<PayInfo> order = new Answer<>();
        // Port 9 on the loopback address makes the requests fail at the network level; the wait
        // sits inside the block, so both calls finish while that address is in use.
        AppHost.withServerAt("http://127.0.0.1:9/", () -> {
            FqGame.hwSdkLogin("100000001", "890086000102000001", "1577836800000", "900000000000000077", "3", "sign", login);
            FqGame.hwSdkPayInit("bill-3", "gem", "6", "5", "剑客", "", "100001", "0", "60钻石", "s7", "10", "60钻石", "gem",
                    "890086000102000001", "100000001", order);
            assertTrue(AppHost.waitUntil(() -> !login.calls.isEmpty() && !order.calls.isEmpty()));
        });
        // Network errors give the same texts as server refusals, so the host cannot tell the two
        // apart by message.
        assertEquals("登录失败", login.failure);
        assertEquals("下单失败", order.failure);
    }

    @Test
    public void refusedOrderReachesTheGamesPayCallback() {
        WebGameActivity game = AppHost.openGame();
        login(game);
        PaymentInfo info = new PaymentInfo();
        info.setCpBillNo("bill-4");
        info.setOrderAmount("6");
        info.setUid("999999");
        final Answer<String> pay = new Answer<>();
        // Pay starts an activity that must be launched before anything is sent; the order it makes
        // is refused, and the pay callback then gets onFail with the order-failure text.
        FqGame.pay(game, info, pay);
        AppHost.launch(AppHost.nextStarted());
        assertTrue(AppHost.waitUntil(() -> !pay.calls.isEmpty()));
        assertEquals("[fail]", pay.calls.toString());
        assertEquals("下单失败", pay.failure);
    }

    @Test
    public void beforeLoginSwitchAccountTellsNobodyAndNoFloatWindowShows() {
        WebGameActivity game = AppHost.openGame();
        final List<String> told = new ArrayList<>();
        FqGame.setSwitchAccountListener(() -> told.add("logout"));
        // Without a login, switchAccount neither calls the listener nor reloads the page.
        FqGame.switchAccount();
        assertTrue(told.isEmpty());
        assertEquals(0, shadowOf(AppHost.webView(game)).getReloadInvocations());

        // Resuming without a login does not show the HMS float window either.
        FqGame.onResume(game);
        assertFalse(HMSAgent.Game.floatWindowShown);
    }

    @Test
    public void onlyRequestCode1000IsPassedToTheWaitingCallback() {
        // Saved so the finally block can restore the static callback for later tests.
        IResult<String> waiting = HuaweiSdkManager.callback;
        Answer<String> answer = new Answer<>();
        HuaweiSdkManager.callback = answer;
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // Request code 999 leaves the callback untouched; only 1000 reaches it, with an empty
            // string as the data.
            FqGame.onActivityResult(host, 999, Activity.RESULT_OK, new Intent());
            assertTrue(answer.calls.isEmpty());
            FqGame.onActivityResult(host, 1000, Activity.RESULT_OK, new Intent());
            assertEquals("[success]", answer.calls.toString());
            assertEquals("", answer.data);
        } finally {
            HuaweiSdkManager.callback = waiting;
        }
    }
}
