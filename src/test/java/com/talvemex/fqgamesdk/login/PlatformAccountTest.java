/*
 * Tests of the platform account page. The page checks the name and password locally before
 * offering a choice: the positive button logs in, the negative registers, and the neutral one is
 * also tried. Tests reach the page through LoginFlows.openMethod and check the toasts, the saved
 * account with its encrypted password and login type, and what the game was told.
 */
package com.talvemex.fqgamesdk.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvemex.fqgamesdk.AppHost;
import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.utils.PwdEncryptUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.talvemex.fqgamesdk.login.LoginFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

/**
 * Job 14: the platform account page (login or register with an account name and password).
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformAccountTest {

    @Before
    public void setUp() {
        AppHost.reset();
    }

    /**
     * Types only the password, keeping the account already shown, then taps login and picks a
     * button on the choice dialog.
     */
    private static void submit(LoginActivity activity, String pwd, int choice) {
        type(activity, "fq_pwd_et", pwd);
        tap(activity, "login_btn");
        getLatestAlertDialog().getButton(choice).performClick();
    }

    @Test
    public void newAccountIsRegisteredSavedAndTheGameTold() {
        String name = newName();
        List<LoginInfo> told = listenAsGame();
        final LoginActivity activity = openMethod(false);
        type(activity, "fq_account_et", name);
        type(activity, "fq_pwd_et", "secret1");
        tap(activity, "login_btn");
        AlertDialog choice = getLatestAlertDialog();
        // The choice dialog's text starts with the login-or-register label.
        assertTrue(AppHost.describe(choice).startsWith(AppHost.string("label_login_or_register")));
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        assertTrue(AppHost.waitUntil(() -> activity.isFinishing()));
        assertEquals(AppHost.string("register_success"), AppHost.latestToast());
        AccountInfo account = saved().get(0);
        assertEquals(name, account.getAccount());
        // The password is saved only in its encrypted form, equal to PwdEncryptUtils.encrypt of
        // what was typed.
        assertEquals(PwdEncryptUtils.encrypt("secret1"), account.getPwd());
        assertEquals(AppHost.string("login_type_fq_account"), account.getLoginType());
        assertEquals(1, told.size());
        assertEquals(account.getUid(), told.get(0).getUid());
        assertEquals(account.getToken(), told.get(0).getToken());
    }

    @Test
    public void inputIsCheckedBeforeTheChoiceIsOffered() {
        LoginActivity activity = openMethod(false);
        // Each case fails one local check: the four-character name "ab12", an empty password, and
        // the five-character password "12345".
        String[][] cases = {
                {"ab12", "secret1", "please_enter_correct_account"},
                {newName(), "", "please_enter_the_pwd"},
                {newName(), "12345", "pwd_length"},
        };
        for (String[] c : cases) {
            type(activity, "fq_account_et", c[0]);
            type(activity, "fq_pwd_et", c[1]);
            tap(activity, "login_btn");
            // The account/password pair is the assertion message, so a failing case names itself.
            assertEquals(c[0] + "/" + c[1], AppHost.string(c[2]), AppHost.latestToast());
            // A null alert proves the check stopped the flow before the choice dialog.
            assertNull(getLatestAlertDialog());
        }

        // The six-character "123456" passes the length check, so the choice dialog is offered this
        // time.
        type(activity, "fq_pwd_et", "123456");
        tap(activity, "login_btn");
        getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppHost.settle();
        assertEquals(AppHost.string("pwd_length"), AppHost.latestToast());
        // After the neutral button nothing is saved and the page stays open.
        assertTrue(saved().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savedAccountFillsTheFieldAndTheServersAnswersAreShown() {
        String name = newName();
        registerPlatformAccount(name, "secret1");
        // The phone account is the newest saved one, yet the list below holds only one row.
        phoneCodeLogin(newPhone());
        List<LoginInfo> told = listenAsGame();
        final LoginActivity activity = openMethod(false);

        RecyclerView list = activity.findViewById(id("fq_account_rv"));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        // The RecyclerView only creates view holders once measured and laid out; without this, the
        // view holder lookup returns null.
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(name, shown(activity, "fq_account_et"));

        // A wrong password shows the server's reason, and the login button is enabled again for a
        // retry.
        submit(activity, "wrong12", DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHost.waitUntil(() -> AppHost.string("account_or_pwd_error").equals(AppHost.latestToast())));
        assertTrue(activity.findViewById(id("login_btn")).isEnabled());
        // Registering a name that already exists is refused with account_exist, and the game hears
        // nothing.
        submit(activity, "secret1", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppHost.waitUntil(() -> AppHost.string("account_exist").equals(AppHost.latestToast())));
        assertTrue(told.isEmpty());

        // Logging in with the right password succeeds, and that account becomes the newest saved
        // one with the new token.
        submit(activity, "secret1", DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHost.waitUntil(() -> activity.isFinishing()));
        assertEquals(AppHost.string("login_success"), AppHost.latestToast());
        assertEquals(1, told.size());
        assertEquals(told.get(0).getToken(), saved().get(0).getToken());
        assertEquals(name, saved().get(0).getAccount());
    }
}
