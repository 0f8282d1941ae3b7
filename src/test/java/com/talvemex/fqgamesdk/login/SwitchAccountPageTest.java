/*
 * Tests of the switch-account page, reached by stopping the logging-in dialog. twoAccounts saves a
 * platform account and then a phone account, so the phone account is newest and shown first, and
 * the popup lists both newest first. Tests pick or delete rows in the popup, log in from the page,
 * and check the toasts, the page's visibility, the saved accounts and what the game was told.
 */
package com.talvemex.fqgamesdk.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.talvemex.fqgamesdk.AppHost;
import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.login.fqaccount.FqAccountRegisterOrLoginFragment;
import com.talvemex.fqgamesdk.login.phone.PhoneLoginFragment;
import com.talvemex.fqgamesdk.login.second.other.OtherLoginMethodFragment;
import com.talvemex.fqgamesdk.login.second.select.SwitchLoggedinAccountFragment;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 15: the switch-account page (reached by stopping the logging-in dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountPageTest {
    /**
     * Set by twoAccounts and read by the tests that call it.
     */
    private String platformName;
    private String phone;

    @Before
    public void setUp() {
        AppHost.reset();
    }

    /** A platform account, then a phone account (the newest), both made on the app's pages. */
    private void twoAccounts() {
        // The phone account is made last, so it is the newest and the one the page shows.
        platformName = newName();
        registerPlatformAccount(platformName, "secret1");
        phone = newPhone();
        phoneCodeLogin(phone);
    }

    private static LoginActivity openSwitchPage() {
        LoginActivity activity = open();
        stopLoggingIn();
        assertTrue(page(activity) instanceof SwitchLoggedinAccountFragment);
        return activity;
    }

    /** Taps the account row to open the popup and returns its list, laid out. */
    private static RecyclerView popupList(LoginActivity activity) {
        tap(activity, "switch_account_ll");
        // The popup is taken from the shadow application as the latest popup window, and must be
        // showing.
        PopupWindow popup = shadowOf(AppHost.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return laidOut((RecyclerView) popup.getContentView());
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // measure(0, 0) passes unspecified specs, and the 600 by 600 layout gives the rows room to
        // bind.
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void anotherSavedAccountIsPickedFromThePopupAndLoggedIn() {
        twoAccounts();
        List<LoginInfo> told = listenAsGame();
        final LoginActivity activity = openSwitchPage();
        assertEquals(phone, shown(activity, "account_tv"));

        RecyclerView list = popupList(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is the older platform account, since rows run newest first; picking it closes the
        // popup.
        row(list, 1).performClick();
        assertEquals(platformName, shown(activity, "account_tv"));
        assertFalse(shadowOf(AppHost.app()).getLatestPopupWindow().isShowing());

        tap(activity, "login_btn");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // While the logging-in dialog shows, the page itself is hidden.
        assertTrue(page(activity).isHidden());
        later(1500);
        assertTrue(AppHost.waitUntil(() -> activity.isFinishing()));
        assertEquals(AppHost.string("login_success"), AppHost.latestToast());
        assertEquals(1, told.size());
        AccountInfo newest = saved().get(0);
        // The account that just logged in becomes the newest saved one.
        assertEquals(platformName, newest.getAccount());
        assertEquals(newest.getUid(), told.get(0).getUid());
        assertEquals(newest.getToken(), told.get(0).getToken());
    }

    @Test
    public void deletingTheShownAccountShowsTheNextAndKeepsTheLast() {
        twoAccounts();
        LoginActivity activity = openSwitchPage();
        RecyclerView list = popupList(activity);
        // Deletes row 0, the phone account that the page is showing.
        row(list, 0).findViewById(id("clear_btn")).performClick();

        assertEquals(platformName, shown(activity, "account_tv"));
        assertEquals(1, saved().size());
        assertEquals(platformName, saved().get(0).getAccount());
        // The list is laid out again so its rows reflect the changed adapter.
        laidOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        // The one account left has its clear button hidden, so the last account cannot be deleted.
        assertEquals(View.GONE, row(list, 0).findViewById(id("clear_btn")).getVisibility());
    }

    @Test
    public void tokenLoginShowsAClosedAccountsReasonThenLogsInOnceReopened() {
        twoAccounts();
        List<LoginInfo> told = listenAsGame();
        final LoginActivity activity = openSwitchPage();
        // The uid of the newest account, the phone account the page shows.
        String uid = saved().get(0).getUid();

        server.closedAccounts.add(phone);
        tap(activity, "login_btn");
        later(1500);
        final String closed = ResourceUtils.getString(ResourceUtils.getResId("your_account_has_been_closed", "string"),
                SdkConfig.linkQq, SdkConfig.linkTel);
        assertTrue(AppHost.waitUntil(() -> closed.equals(AppHost.latestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the refusal the page is visible again and the activity stays open.
        assertFalse(page(activity).isHidden());
        assertFalse(activity.isFinishing());

        // Reopening the account lets the same button log in.
        server.closedAccounts.clear();
        tap(activity, "login_btn");
        later(1500);
        assertTrue(AppHost.waitUntil(() -> activity.isFinishing()));
        assertEquals(1, told.size());
        assertEquals(uid, told.get(0).getUid());
        assertEquals(phone, saved().get(0).getAccount());
    }

    @Test
    public void wrongSavedPasswordOpensThePlatformPageWithTheAccount() {
        String name = newName();
        registerPlatformAccount(name, "secret1");
        // The saved password no longer matches the server's.
        passwordChangedElsewhere();
        final LoginActivity activity = openSwitchPage();

        tap(activity, "login_btn");
        later(1500);
        // A refused saved password leads to the platform page with the account name filled in.
        assertTrue(AppHost.waitUntil(() -> page(activity) instanceof FqAccountRegisterOrLoginFragment));
        assertEquals(AppHost.string("account_or_pwd_error"), AppHost.latestToast());
        assertEquals(name, shown(activity, "fq_account_et"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void otherLoginMethodsLeadToThePhoneAndPlatformPages() {
        registerPlatformAccount(newName(), "secret1");
        LoginActivity activity = openSwitchPage();

        tap(activity, "other_login_way_iv");
        assertTrue(page(activity) instanceof OtherLoginMethodFragment);
        tap(activity, "phone_login_iv");
        assertTrue(page(activity) instanceof PhoneLoginFragment);
        tap(activity, "other_login_way_iv");
        assertTrue(page(activity) instanceof OtherLoginMethodFragment);
        tap(activity, "fq_account_login_iv");
        assertTrue(page(activity) instanceof FqAccountRegisterOrLoginFragment);
        // Opened this way, the platform page shows the platform-account login title.
        assertEquals(AppHost.string("label_fq_account_login"), shown(activity, "title_tv"));
    }
}
