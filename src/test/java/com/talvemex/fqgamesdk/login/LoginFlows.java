/*
 * Shared helpers for the login tests: they open LoginActivity, find views by resource name, tap
 * and type, and move the main looper's clock. They also create real saved accounts by going
 * through the app's own pages against the stub server. registerPlatformAccount and phoneCodeLogin
 * create accounts, and saved reads them back newest first. listenAsGame collects what the game
 * would be told. Most actions are followed by AppHost.idle, so posted work and fragment changes
 * land before the next check.
 */
package com.talvemex.fqgamesdk.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvemex.fqgamesdk.AppHost;
import com.talvemex.fqgamesdk.account.AccountDatabase;
import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.common.FqGame;
import com.talvemex.fqgamesdk.login.first.FirstLoginFragment;
import com.talvemex.fqgamesdk.login.phone.register.PhoneRegisterFragment;
import com.talvemex.fqgamesdk.login.second.select.LocalAccountDataSource;
import com.talvemex.fqgamesdk.result.IResult;
import com.talvemex.fqgamesdk.utils.PwdEncryptUtils;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static com.talvemex.fqgamesdk.AppHost.server;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a player does on the login screens (open, tap, type, wait), and the accounts a player makes
 * there, shared by the login tests.
 */
public final class LoginFlows {
    /**
     * One shared generator; names and phones are random, so repeats are possible but unlikely.
     */
    private static final Random RANDOM = new Random();

    private LoginFlows() {
    }

    /** Listens for the login result as a host game does (FqGame.login sets this listener). */
    public static List<LoginInfo> listenAsGame() {
        // Each success appends to this list and failures are dropped, so a refused login shows as
        // an empty list. Setting the listener replaces any earlier one, which is why tests call
        // this after the setup logins.
        final List<LoginInfo> told = new ArrayList<>();
        FqGame.sIResultLoginInfo = new IResult<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                told.add(info);
            }

            @Override
            public void onFail(String message) {
            }
        };
        return told;
    }

    public static LoginActivity open() {
        // setup runs the activity through create, start and resume; idle then lets the first page
        // and any logging-in dialog appear.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.idle();
        return activity;
    }

    public static Fragment page(LoginActivity activity) {
        // Idling first commits pending fragment transactions, so content_fl holds the page that is
        // current now.
        AppHost.idle();
        return activity.getSupportFragmentManager().findFragmentById(id("content_fl"));
    }

    /**
     * Ids are resolved by name at run time through ResourceUtils, so a misspelled name gives no
     * view rather than a compile error.
     */
    public static int id(String name) {
        return ResourceUtils.getResId(name, "id");
    }

    public static View view(Activity activity, String name) {
        return activity.findViewById(id(name));
    }

    public static void tap(Activity activity, String name) {
        view(activity, name).performClick();
        AppHost.idle();
    }

    public static void type(Activity activity, String name, String value) {
        ((EditText) view(activity, name)).setText(value);
    }

    public static String shown(Activity activity, String name) {
        return ((TextView) view(activity, name)).getText().toString();
    }

    /** Lets the main looper's clock run on (delayed logins, countdowns). */
    public static void later(long millis) {
        // Advances the looper clock by the given time and runs every task that falls due, e.g.
        // later(1500) fires a login posted 1500 ms ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void stopLoggingIn() {
        // The latest dialog is the logging-in dialog that opening the screen shows when an account
        // is saved.
        ShadowDialog.getLatestDialog().findViewById(id("stop_logging_in_btn")).performClick();
        AppHost.idle();
    }

    public static String newName() {
        // Gives "t" plus nine digits, from 100000000 to 999999999, so every name is ten characters
        // long.
        return "t" + (100000000 + RANDOM.nextInt(900000000));
    }

    public static String newPhone() {
        // Gives "139" plus eight digits, from 10000000 to 99999999, so every number is eleven
        // digits long.
        return "139" + (10000000 + RANDOM.nextInt(90000000));
    }

    /** The saved accounts, newest first. */
    public static List<AccountInfo> saved() {
        return new LocalAccountDataSource().getAccounts();
    }

    /**
     * Opens the login screen and goes to the phone or platform account page the way a player
     * can: from the first login page, or, with a saved account, by stopping the logging-in
     * dialog and picking "other login methods" on the switch-account page.
     */
    public static LoginActivity openMethod(boolean phone) {
        LoginActivity activity = open();
        // The first login page shows only when no account is saved; otherwise the screen opens
        // with the logging-in dialog, which has to be stopped first.
        if (page(activity) instanceof FirstLoginFragment) {
            tap(activity, phone ? "phone_login_btn" : "fq_account_login_btn");
        } else {
            stopLoggingIn();
            tap(activity, "other_login_way_iv");
            tap(activity, phone ? "phone_login_iv" : "fq_account_login_iv");
        }
        return activity;
    }

    /** Registers a platform account on its page; the app saves it and closes. */
    public static void registerPlatformAccount(String name, String pwd) {
        final LoginActivity activity = openMethod(false);
        type(activity, "fq_account_et", name);
        type(activity, "fq_pwd_et", pwd);
        tap(activity, "login_btn");
        // The negative button of the login-or-register choice registers the account, as
        // PlatformAccountTest also shows.
        AppHost.latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppHost.waitUntil(() -> activity.isFinishing()));
    }

    /**
     * The newest saved account's password was changed elsewhere: the saved one is no longer the
     * server's. Returns the account as it was saved before.
     */
    public static AccountInfo passwordChangedElsewhere() {
        // Rewrites the newest account under its uid with the password secret2 in its stored
        // encrypted form, keeping the token, login type and phone. The returned object still holds
        // the old password.
        AccountInfo account = saved().get(0);
        AccountDatabase.saveAccount(account.getUid(), account.getAccount(), PwdEncryptUtils.encrypt("secret2"),
                account.getToken(), account.getLoginType(), account.getPhone());
        return account;
    }

    /** Logs a new phone number in with the SMS code; the app saves it as a token login. */
    public static void phoneCodeLogin(final String phone) {
        final LoginActivity activity = openMethod(true);
        type(activity, "phone_num_et", phone);
        tap(activity, "next_step_btn");
        // The next step asks the server first, so the register page arrives later and has to be
        // waited for.
        assertTrue(AppHost.waitUntil(() -> page(activity) instanceof PhoneRegisterFragment));
        tap(activity, "get_verification_code_btn");
        // The code only exists on the server after this request, so the toast is awaited before
        // the code is read.
        assertTrue(AppHost.waitUntil(() -> AppHost.string("verification_code_sent").equals(AppHost.latestToast())));
        type(activity, "verification_code_et", server.lastCode(phone));
        tap(activity, "login_btn");
        // The login runs on a delay; 1500 ms of clock lets it fire.
        later(1500);
        assertTrue(AppHost.waitUntil(() -> activity.isFinishing()));
    }
}
