/*
 * Tests of the question asked after a platform account without a phone logs in, and of the bind
 * page it leads to. `registerPlatformAccount` creates the account and logs it in. Reopening the
 * login page then lets the saved account log itself in after 1.5 s, and `AskBindPhoneFragment`
 * follows. The shared `told` list, started by `listen()` in `setUp`, counts every login the game
 * hears, so each expected size includes the registration's login. Codes are read back from the
 * test server, whose `codeLifetimeMillis` a test may set to 0 to make a code expire.
 */
package com.talvemex.fqgamesdk.login.phone;

import com.talvemex.fqgamesdk.AppHost;
import com.talvemex.fqgamesdk.login.LoginActivity;
import com.talvemex.fqgamesdk.login.phone.bind.AskBindPhoneFragment;
import com.talvemex.fqgamesdk.login.phone.bind.BindPhoneFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.talvemex.fqgamesdk.AppHost.server;
import static com.talvemex.fqgamesdk.login.LoginFlows.*;
import static com.talvemex.fqgamesdk.login.phone.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 16: the question to bind a phone after a login of an account without one, and the bind page.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @Before
    public void setUp() {
        AppHost.reset();
        listen();
    }

    /** The saved account logs itself in; without a phone the ask page follows. */
    private static LoginActivity askPage(final LoginActivity a) {
        // `later(1500)` lets the automatic login's delay pass; `waitUntil` then covers the
        // server's answer before the ask page shows.
        later(1500);
        assertTrue(AppHost.waitUntil(() -> page(a) instanceof AskBindPhoneFragment));
        return a;
    }

    /**
     * Reopens the login page and expects the saved account to log in and finish without the ask
     * page, which shows that the bind or the don't-remind choice was kept.
     */
    private static void loginWithoutQuestion() {
        LoginActivity a = open();
        later(1500);
        assertTrue(AppHost.waitUntil(a::isFinishing));
        assertFalse(page(a) instanceof AskBindPhoneFragment);
    }

    @Test
    public void accountWithoutPhoneIsAskedAndBindsOne() {
        final String phone = "13677005001";
        registerPlatformAccount("phbind01", "secret99");
        final LoginActivity a = askPage(open());
        // Two logins are already told: the registration's and the automatic one that led to the
        // question, so the game hears of the login before the player answers.
        assertEquals(2, told.size());
        tap(a, "bind_phone_btn");
        assertTrue(page(a) instanceof BindPhoneFragment);

        type(a, "phone_num_et", phone);
        assertEquals(AppHost.string("verification_code_sent"), nextToast(() -> tap(a, "get_verification_code_btn")));
        // The code button is disabled right after a code is sent, during its resend countdown.
        assertFalse(view(a, "get_verification_code_btn").isEnabled());
        type(a, "verification_code_et", server.lastCode(phone));
        assertEquals(AppHost.string("bind_phone_succcess"), nextToast(() -> tap(a, "finish_btn")));
        assertTrue(a.isFinishing());

        // A third login is told by this final start, which no longer asks.
        loginWithoutQuestion();
        assertEquals(3, told.size());
    }

    @Test
    public void continueClosesAndDontRemindHoldsOnceThePageIsGone() {
        registerPlatformAccount("phbind02", "secret99");
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        // Continue only closes the page; it does not stop the question, which comes back on the
        // second start.
        tap(askPage(first.get()), "continue_login_btn");
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        ActivityController<LoginActivity> second = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = askPage(second.get());
        // The don't-remind row is tapped before continue, so after this second page is gone the
        // next start logs in without asking.
        tap(a, "no_remind_again_ll");
        tap(a, "continue_login_btn");
        assertTrue(a.isFinishing());
        second.pause().stop().destroy();

        loginWithoutQuestion();
        // Four logins: the registration, the two starts that asked and the final one that didn't.
        assertEquals(4, told.size());
    }

    @Test
    public void bindRulesAndServerAnswers() {
        final String taken = "13677005003";
        final String phone = "13677005004";
        // `taken` is first registered as its own phone account, so binding it later gets
        // `phone_occupied`.
        phoneCodeLogin(taken);
        registerPlatformAccount("phbind03", "secret99");
        final LoginActivity a = askPage(open());
        tap(a, "bind_phone_btn");

        // A ten-digit number is refused by both buttons on the page itself: the toast is there at
        // once, without `nextToast`'s wait for the server.
        type(a, "phone_num_et", "1367700500");
        tap(a, "get_verification_code_btn");
        assertEquals(AppHost.string("please_enter_the_correct_phone_number"), AppHost.latestToast());
        tap(a, "finish_btn");
        assertEquals(AppHost.string("please_enter_the_correct_phone_number"), AppHost.latestToast());
        type(a, "phone_num_et", phone);
        tap(a, "finish_btn");
        assertEquals(AppHost.string("please_enter_verification_code"), AppHost.latestToast());
        type(a, "verification_code_et", "wrong");
        // Only a filled-in code reaches the server, which answers a wrong one with
        // `verification_code_error`.
        assertEquals(AppHost.string("verification_code_error"), nextToast(() -> tap(a, "finish_btn")));

        long lifetime = server.codeLifetimeMillis;
        // A lifetime of 0 makes the code expire at once; the old value is put back after the check
        // so later codes stay valid.
        server.codeLifetimeMillis = 0;
        nextToast(() -> tap(a, "get_verification_code_btn"));
        type(a, "verification_code_et", server.lastCode(phone));
        assertEquals(AppHost.string("verification_code_expired"), nextToast(() -> tap(a, "finish_btn")));
        server.codeLifetimeMillis = lifetime;

        type(a, "phone_num_et", taken);
        // Waiting out the 60 s resend countdown lets the button ask for a code for the new number.
        later(60000);
        nextToast(() -> tap(a, "get_verification_code_btn"));
        type(a, "verification_code_et", server.lastCode(taken));
        assertEquals(AppHost.string("phone_occupied"), nextToast(() -> tap(a, "finish_btn")));
        assertFalse(a.isFinishing());
    }
}
