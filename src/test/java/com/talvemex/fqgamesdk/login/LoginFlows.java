package com.talvemex.fqgamesdk.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.talvemex.fqgamesdk.AppHost;
import com.talvemex.fqgamesdk.account.AccountCursor;
import com.talvemex.fqgamesdk.account.AccountDatabase;
import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.common.FqGame;
import com.talvemex.fqgamesdk.login.first.FirstLoginFragment;
import com.talvemex.fqgamesdk.login.phone.register.PhoneRegisterFragment;
import com.talvemex.fqgamesdk.result.IResult;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.RetrofitUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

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
final class LoginFlows {
    private static final Random RANDOM = new Random();

    private LoginFlows() {
    }

    /** Listens for the login result as a host game does (FqGame.login sets this listener). */
    static List<LoginInfo> listenAsGame() {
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

    static LoginActivity open() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.idle();
        return activity;
    }

    static Fragment page(LoginActivity activity) {
        AppHost.idle();
        return activity.getSupportFragmentManager().findFragmentById(id("content_fl"));
    }

    static int id(String name) {
        return ResourceUtils.getResId(name, "id");
    }

    static String text(String name) {
        return ResourceUtils.getString(ResourceUtils.getResId(name, "string"));
    }

    static void tap(Activity activity, String name) {
        activity.findViewById(id(name)).performClick();
        AppHost.idle();
    }

    static void type(Activity activity, String name, String value) {
        ((EditText) activity.findViewById(id(name))).setText(value);
    }

    static String shown(Activity activity, String name) {
        return ((TextView) activity.findViewById(id(name))).getText().toString();
    }

    /** Lets the main looper's clock run on (delayed logins, countdowns). */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String lastToast() {
        List<String> texts = AppHost.toastTexts();
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    static void stopLoggingIn() {
        ShadowDialog.getLatestDialog().findViewById(id("stop_logging_in_btn")).performClick();
        AppHost.idle();
    }

    static String newName() {
        return "t" + (100000000 + RANDOM.nextInt(900000000));
    }

    static String newPhone() {
        return "139" + (10000000 + RANDOM.nextInt(90000000));
    }

    /** The saved accounts, newest first. */
    static List<AccountInfo> saved() {
        List<AccountInfo> accounts = new ArrayList<>();
        AccountCursor cursor = new AccountCursor(AccountDatabase.queryAccounts());
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            accounts.add(cursor.getAccountInfo());
        }
        cursor.close();
        return accounts;
    }

    /**
     * Opens the login screen and goes to the phone or platform account page the way a player
     * can: from the first login page, or, with a saved account, by stopping the logging-in
     * dialog and picking "other login methods" on the switch-account page.
     */
    static LoginActivity openMethod(boolean phone) {
        LoginActivity activity = open();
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
    static void registerPlatformAccount(String name, String pwd) {
        final LoginActivity activity = openMethod(false);
        type(activity, "fq_account_et", name);
        type(activity, "fq_pwd_et", pwd);
        tap(activity, "login_btn");
        AppHost.latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppHost.waitUntil(() -> activity.isFinishing()));
    }

    /** Logs a new phone number in with the SMS code; the app saves it as a token login. */
    static void phoneCodeLogin(final String phone) {
        final LoginActivity activity = openMethod(true);
        type(activity, "phone_num_et", phone);
        tap(activity, "next_step_btn");
        assertTrue(AppHost.waitUntil(() -> page(activity) instanceof PhoneRegisterFragment));
        tap(activity, "get_verification_code_btn");
        assertTrue(AppHost.waitUntil(() -> server.lastCode(phone) != null));
        type(activity, "verification_code_et", server.lastCode(phone));
        tap(activity, "login_btn");
        later(1500);
        assertTrue(AppHost.waitUntil(() -> activity.isFinishing()));
    }

    /** Runs the steps with the app talking to another server address. */
    static void withServerAt(String baseUrl, Runnable steps) {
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
}
