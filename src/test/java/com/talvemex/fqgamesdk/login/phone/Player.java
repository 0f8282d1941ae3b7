/*
 * Static helpers for the phone-page tests, built on `LoginFlows`. `listen` stores the game's login
 * list in the shared `told` field, which a test must set in `setUp` before reading. `nextToast`
 * and `login` turn a tap into the text of the toast that answers it. `enterPhone` returns the page
 * that a number leads to.
 */
package com.talvemex.fqgamesdk.login.phone;

import android.support.v4.app.Fragment;

import com.talvemex.fqgamesdk.AppHost;
import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.login.LoginActivity;

import java.util.List;

import static com.talvemex.fqgamesdk.login.LoginFlows.later;
import static com.talvemex.fqgamesdk.login.LoginFlows.listenAsGame;
import static com.talvemex.fqgamesdk.login.LoginFlows.page;
import static com.talvemex.fqgamesdk.login.LoginFlows.tap;
import static com.talvemex.fqgamesdk.login.LoginFlows.type;
import static org.junit.Assert.assertTrue;

/**
 * The player's steps on the phone login pages, beside LoginFlows' shared ones.
 */
final class Player {
    /** The logins the game was told of, oldest first (after {@link #listen()}). */
    static List<LoginInfo> told;

    private Player() {
    }

    /** Listens for logins as a host game does. */
    static void listen() {
        told = listenAsGame();
    }

    /** Does what the player does and waits for the next toast (a server's answer), returned. */
    static String nextToast(Runnable action) {
        // The count is taken before the action, so only a toast the action causes ends the wait; a
        // repeat of the previous text still counts because the list grows.
        final int before = AppHost.toastTexts().size();
        action.run();
        assertTrue(AppHost.waitUntil(() -> AppHost.toastTexts().size() > before));
        return AppHost.latestToast();
    }

    /** Taps login on a page with the logging-in delay and waits for the answer's toast. */
    static String login(LoginActivity a) {
        return nextToast(() -> {
            tap(a, "login_btn");
            // Advancing 1.5 s inside the action lets the logging-in delay pass and the request go
            // out before the wait starts.
            later(1500);
        });
    }

    /** Types the number on the phone page, taps next and returns the page the answer opens. */
    static Fragment enterPhone(final LoginActivity a, String phone) {
        final Fragment phonePage = page(a);
        type(a, "phone_num_et", phone);
        tap(a, "next_step_btn");
        // The wait compares page instances, so a number refused on the page leaves the same
        // fragment and fails this assert.
        assertTrue(AppHost.waitUntil(() -> page(a) != phonePage));
        return page(a);
    }
}
