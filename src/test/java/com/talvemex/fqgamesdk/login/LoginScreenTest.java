/*
 * Tests of what LoginActivity does on opening. With no saved account it shows the first page. With
 * a saved account it shows the logging-in dialog and logs in automatically after a delay. Each
 * test builds its accounts through LoginFlows, then opens the screen, moves the clock and checks
 * the page, the latest toast, the dialog, the saved accounts and what the game was told. The
 * refusal tests switch server or server state between opens to get each answer.
 */
package com.talvemex.fqgamesdk.login;

import android.app.Dialog;

import com.talvemex.fqgamesdk.AppHost;
import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.login.first.FirstLoginFragment;
import com.talvemex.fqgamesdk.login.fqaccount.FqAccountRegisterOrLoginFragment;
import com.talvemex.fqgamesdk.login.phone.PhoneLoginFragment;
import com.talvemex.fqgamesdk.login.phone.bind.AskBindPhoneFragment;
import com.talvemex.fqgamesdk.login.second.select.SwitchLoggedinAccountFragment;
import com.talvemex.fqgamesdk.account.AccountDatabase;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.talvemex.fqgamesdk.AppHost.server;
import static com.talvemex.fqgamesdk.login.LoginFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 8: the account login screen, with and without a saved account, and the answers of its
 * automatic login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Before
    public void setUp() {
        AppHost.reset();
    }

    /**
     * Builds the expected closed-account text from the resource and the two SdkConfig values, so
     * the check follows both.
     */
    private static String closedMessage() {
        return ResourceUtils.getString(ResourceUtils.getResId("your_account_has_been_closed", "string"),
                SdkConfig.linkQq, SdkConfig.linkTel);
    }

    @Test
    public void withoutSavedAccountTheFirstLoginPageShows() {
        LoginActivity activity = open();
        assertTrue(page(activity) instanceof FirstLoginFragment);
        // With nothing saved there is no automatic login, so no dialog at all.
        assertTrue(AppHost.dialogs().isEmpty());
    }

    @Test
    public void savedAccountLogsInAfterTheDialogAndAsksToBindAPhone() {
        String name = newName();
        registerPlatformAccount(name, "secret1");
        String uid = saved().get(0).getUid();
        // Listening starts after registering, so only the automatic login below is counted.
        List<LoginInfo> told = listenAsGame();

        final LoginActivity activity = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // At 1400 ms nothing is told yet; another 100 ms, 1500 in total, fires the login. So the
        // delay falls after 1400 and by 1500.
        later(1400);
        AppHost.settle();
        assertTrue(told.isEmpty());

        later(100);
        // A platform account with no phone leads to the bind-phone page, and the activity stays
        // open.
        assertTrue(AppHost.waitUntil(() -> page(activity) instanceof AskBindPhoneFragment));
        assertFalse(dialog.isShowing());
        assertEquals(1, told.size());
        assertEquals(uid, told.get(0).getUid());
        AccountInfo account = saved().get(0);
        assertEquals(name, account.getAccount());
        // The saved account now holds the token the game was told.
        assertEquals(told.get(0).getToken(), account.getToken());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void phoneAccountLogsInByTokenAndCloses() {
        String phone = newPhone();
        phoneCodeLogin(phone);
        AccountInfo before = saved().get(0);
        List<LoginInfo> told = listenAsGame();

        final LoginActivity activity = open();
        later(1500);
        assertTrue(AppHost.waitUntil(() -> activity.isFinishing()));
        assertEquals(1, told.size());
        assertEquals(before.getUid(), told.get(0).getUid());
        // The saved phone account keeps its number after logging in by token.
        assertEquals(phone, saved().get(0).getPhone());
    }

    @Test
    public void stoppingTheDialogShowsTheSwitchAccountPageAndSendsNothing() {
        String name = newName();
        registerPlatformAccount(name, "secret1");
        List<LoginInfo> told = listenAsGame();

        LoginActivity activity = open();
        stopLoggingIn();
        assertTrue(page(activity) instanceof SwitchLoggedinAccountFragment);
        assertEquals(name, shown(activity, "account_tv"));
        // 3000 ms is well past the 1500 ms login delay, so stopping the dialog cancelled the login
        // rather than delaying it.
        later(3000);
        AppHost.settle();
        assertTrue(told.isEmpty());
        assertTrue(page(activity) instanceof SwitchLoggedinAccountFragment);
    }

    @Test
    public void refusedPasswordLoginShowsTheServersReason() {
        String name = newName();
        registerPlatformAccount(name, "secret1");
        AccountInfo account = passwordChangedElsewhere();

        final LoginActivity wrongPwd = open();
        later(1500);
        // A refused password opens the platform page with the account name filled in and the
        // dialog closed.
        assertTrue(AppHost.waitUntil(() -> page(wrongPwd) instanceof FqAccountRegisterOrLoginFragment));
        assertEquals(AppHost.string("account_or_pwd_error"), AppHost.latestToast());
        assertEquals(name, shown(wrongPwd, "fq_account_et"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        server.closedAccounts.add(name);
        // The original password is saved back, so closure is the only reason for this refusal.
        AccountDatabase.saveAccount(account.getUid(), name, account.getPwd(),
                account.getToken(), account.getLoginType(), account.getPhone());
        final LoginActivity closed = open();
        later(1500);
        assertTrue(AppHost.waitUntil(() -> page(closed) instanceof SwitchLoggedinAccountFragment));
        assertEquals(closedMessage(), AppHost.latestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(closed.isFinishing());

        // Saves a newer account under uid 999999 with a fresh name, which the server answers as an
        // unknown account.
        AccountDatabase.saveAccount("999999", newName(), account.getPwd(), "", account.getLoginType(), "");
        final LoginActivity unknown = open();
        later(1500);
        assertTrue(AppHost.waitUntil(() -> page(unknown) instanceof SwitchLoggedinAccountFragment));
        assertEquals(AppHost.string("account_not_exist"), AppHost.latestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusedTokenLoginShowsTheServersReason() {
        final String phone = newPhone();
        phoneCodeLogin(phone);
        List<LoginInfo> told = listenAsGame();

        // A server that no longer knows the session answers 30011: log in by phone again.
        StubServer forgetful = new StubServer();
        // The extra server is stopped in finally, so it stops even when an assertion inside fails.
        try {
            AppHost.withServerAt(forgetful.baseUrl(), () -> {
                final LoginActivity activity = open();
                later(1500);
                assertTrue(AppHost.waitUntil(() -> page(activity) instanceof PhoneLoginFragment));
                assertEquals(phone, shown(activity, "phone_num_et"));
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            });
        } finally {
            forgetful.stop();
        }

        // Here the request fails, so the network toast shows and the switch page stays.
        AppHost.withServerAt("http://127.0.0.1:9/", () -> {
            final LoginActivity activity = open();
            later(1500);
            assertTrue(AppHost.waitUntil(() -> AppHost.string("login_fail_please_check_network").equals(AppHost.latestToast())));
            assertTrue(page(activity) instanceof SwitchLoggedinAccountFragment);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });

        server.closedAccounts.add(phone);
        final LoginActivity activity = open();
        later(1500);
        assertTrue(AppHost.waitUntil(() -> closedMessage().equals(AppHost.latestToast())));
        assertTrue(page(activity) instanceof SwitchLoggedinAccountFragment);
        // None of the three refused logins told the game anything.
        assertTrue(told.isEmpty());
    }
}
