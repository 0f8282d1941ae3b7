package com.talvemex.fqgamesdk.login.phone;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvemex.fqgamesdk.AppHost;
import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.common.FqGame;
import com.talvemex.fqgamesdk.login.LoginActivity;
import com.talvemex.fqgamesdk.login.first.FirstLoginFragment;
import com.talvemex.fqgamesdk.result.IResult;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player's part on the login pages: opens them as the app does, taps, types, and reads the
 * page, the toasts and what the game was told.
 */
final class Player {
    /** The logins the game was told of, oldest first (after {@link #listen()}). */
    static final List<LoginInfo> told = new ArrayList<>();

    private Player() {
    }

    /** Listens for logins as a host game does. */
    static void listen() {
        told.clear();
        FqGame.sIResultLoginInfo = new IResult<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo data) {
                told.add(data);
            }

            @Override
            public void onFail(String msg) {
            }
        };
    }

    static int id(String name) {
        return ResourceUtils.getResId(name, "id");
    }

    static String text(String name) {
        return ResourceUtils.getString(ResourceUtils.getResId(name, "string"));
    }

    static Fragment page(LoginActivity a) {
        return a.getSupportFragmentManager().findFragmentById(id("content_fl"));
    }

    static View view(LoginActivity a, String name) {
        return a.findViewById(id(name));
    }

    static String shown(LoginActivity a, String name) {
        return ((TextView) view(a, name)).getText().toString();
    }

    static void type(LoginActivity a, String field, String value) {
        ((EditText) view(a, field)).setText(value);
    }

    static void tap(LoginActivity a, String name) {
        view(a, name).performClick();
        AppHost.idle();
    }

    static String toast() {
        List<String> texts = AppHost.toastTexts();
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    /** Lets the given time pass on the main looper's clock. */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Does what the player does and waits for the next toast (a server's answer), returned. */
    static String nextToast(Runnable action) {
        final int before = AppHost.toastTexts().size();
        action.run();
        assertTrue(AppHost.waitUntil(() -> AppHost.toastTexts().size() > before));
        return toast();
    }

    /** Taps login on a page with the logging-in delay and waits for the answer's toast. */
    static String login(LoginActivity a) {
        return nextToast(() -> {
            tap(a, "login_btn");
            pass(1500);
        });
    }

    /** A start with no saved account, or one where a saved account logs itself in. */
    static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Opens a login page: from the first login page when no account is saved, else by stopping the
     * automatic login and choosing it among the other login methods.
     */
    static LoginActivity open(String firstPageEntry, String otherMethodEntry) {
        LoginActivity a = start();
        if (page(a) instanceof FirstLoginFragment) {
            tap(a, firstPageEntry);
        } else {
            List<Dialog> dialogs = AppHost.dialogs();
            dialogs.get(dialogs.size() - 1).findViewById(id("stop_logging_in_btn")).performClick();
            AppHost.idle();
            tap(a, "other_login_way_iv");
            tap(a, otherMethodEntry);
        }
        return a;
    }

    static LoginActivity openPhonePage() {
        return open("phone_login_btn", "phone_login_iv");
    }

    /** Types the number on the phone page, taps next and returns the page the answer opens. */
    static Fragment enterPhone(final LoginActivity a, String phone) {
        final Fragment phonePage = page(a);
        type(a, "phone_num_et", phone);
        tap(a, "next_step_btn");
        assertTrue(AppHost.waitUntil(() -> page(a) != phonePage));
        return page(a);
    }

    /** A code login of a new phone from the phone page: the phone becomes known and is saved. */
    static LoginActivity codeLogin(String phone) {
        final LoginActivity a = openPhonePage();
        enterPhone(a, phone);
        nextToast(() -> tap(a, "get_verification_code_btn"));
        type(a, "verification_code_et", AppHost.server.lastCode(phone));
        login(a);
        assertTrue(AppHost.waitUntil(a::isFinishing));
        return a;
    }

    /** Registers a platform account (it has no phone) on its page; it is saved as the last one. */
    static void registerPlatformAccount(String name) {
        LoginActivity a = open("fq_account_login_btn", "fq_account_login_iv");
        type(a, "fq_account_et", name);
        type(a, "fq_pwd_et", "secret99");
        tap(a, "login_btn");
        AppHost.latestAlert().getButton(Dialog.BUTTON_NEGATIVE).performClick();
        assertTrue(AppHost.waitUntil(a::isFinishing));
    }
}
