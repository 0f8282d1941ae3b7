/*
 * Tests the recover-password page, reached by tapping `forget_pwd_iv` on the login-again page of a
 * registered phone. The page has two steps in one fragment: first the number and code, then the
 * new password. `next_step_btn` moves forward, and `back_iv` first returns to the number step,
 * then leaves the page. Codes come from the test server and are made to expire by setting its
 * `codeLifetimeMillis` to 0.
 */
package com.talvemex.fqgamesdk.login.phone;

import android.view.View;

import com.talvemex.fqgamesdk.AppHost;
import com.talvemex.fqgamesdk.login.LoginActivity;
import com.talvemex.fqgamesdk.login.phone.again.PhoneLoginAgainFragment;
import com.talvemex.fqgamesdk.login.phone.recover.RecoverPwdFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.talvemex.fqgamesdk.AppHost.server;
import static com.talvemex.fqgamesdk.login.LoginFlows.*;
import static com.talvemex.fqgamesdk.login.phone.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 13: recovering the password of a known phone, reached from the login-again page.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoverPwdTest {

    @Before
    public void setUp() {
        AppHost.reset();
        listen();
    }

    /**
     * The phone is registered by a code login first, so the login-again page and its
     * forgotten-password button appear.
     */
    private static LoginActivity openRecoverPage(String knownPhone) {
        phoneCodeLogin(knownPhone);
        LoginActivity a = openMethod(true);
        enterPhone(a, knownPhone);
        tap(a, "forget_pwd_iv");
        assertTrue(page(a) instanceof RecoverPwdFragment);
        return a;
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        final String phone = "13677004001";
        final LoginActivity a = openRecoverPage(phone);
        // The recover page opens with the known number already filled in.
        assertEquals(phone, shown(a, "phone_num_et"));
        assertEquals(AppHost.string("verification_code_sent"), nextToast(() -> tap(a, "get_verification_code_btn")));
        assertFalse(view(a, "get_verification_code_btn").isEnabled());
        type(a, "verification_code_et", server.lastCode(phone));
        // Moving on shows the password step; the code is only checked by the server when
        // `finish_btn` is tapped.
        tap(a, "next_step_btn");
        assertEquals(View.GONE, view(a, "enter_phone_num_ll").getVisibility());
        assertEquals(View.VISIBLE, view(a, "enter_pwd_ll").getVisibility());
        type(a, "new_pwd_et", "newpass1");
        assertEquals(AppHost.string("recover_pwd_successs"), nextToast(() -> tap(a, "finish_btn")));

        // The first back returns to the number step; the second leaves for the login-again page.
        tap(a, "back_iv");
        assertEquals(View.VISIBLE, view(a, "enter_phone_num_ll").getVisibility());
        tap(a, "back_iv");
        assertTrue(page(a) instanceof PhoneLoginAgainFragment);
        type(a, "pwd_et", "newpass1");
        assertEquals(AppHost.string("login_success"), login(a));
        assertTrue(a.isFinishing());
        // Two logins: the registration and this one with the new password.
        assertEquals(2, told.size());
    }

    @Test
    public void recoverRulesAndServerAnswers() {
        final String phone = "13677004002";
        final LoginActivity a = openRecoverPage(phone);
        // Ten digits are refused by both buttons on the page.
        type(a, "phone_num_et", "1367700400");
        tap(a, "get_verification_code_btn");
        assertEquals(AppHost.string("please_enter_the_correct_phone_number"), AppHost.latestToast());
        tap(a, "next_step_btn");
        assertEquals(AppHost.string("please_enter_the_correct_phone_number"), AppHost.latestToast());
        type(a, "phone_num_et", phone);
        tap(a, "next_step_btn");
        assertEquals(AppHost.string("please_enter_verification_code"), AppHost.latestToast());

        type(a, "verification_code_et", "wrong");
        tap(a, "next_step_btn");
        // Six characters with a trailing space are refused as too short, while `abcdef` passes, so
        // the space is not counted.
        type(a, "new_pwd_et", "12345 ");
        tap(a, "finish_btn");
        assertEquals(AppHost.string("pwd_length"), AppHost.latestToast());
        type(a, "new_pwd_et", "abcdef");
        // The wrong code passed the next step and is refused only here, by the server.
        assertEquals(AppHost.string("verification_code_error"), nextToast(() -> tap(a, "finish_btn")));

        tap(a, "back_iv");
        nextToast(() -> tap(a, "get_verification_code_btn"));
        later(60000);
        // After the resend countdown, a second code for the same number is refused with
        // `verification_code_exist`.
        assertEquals(AppHost.string("verification_code_exist"), nextToast(() -> tap(a, "get_verification_code_btn")));

        long lifetime = server.codeLifetimeMillis;
        // With a lifetime of 0, the code already sent counts as expired; the old value is put back
        // afterwards.
        server.codeLifetimeMillis = 0;
        type(a, "verification_code_et", server.lastCode(phone));
        tap(a, "next_step_btn");
        type(a, "new_pwd_et", "abcdef");
        assertEquals(AppHost.string("verification_code_expired"), nextToast(() -> tap(a, "finish_btn")));
        server.codeLifetimeMillis = lifetime;

        final String unknown = "13677004003";
        tap(a, "back_iv");
        type(a, "phone_num_et", unknown);
        later(60000);
        nextToast(() -> tap(a, "get_verification_code_btn"));
        type(a, "verification_code_et", server.lastCode(unknown));
        tap(a, "next_step_btn");
        type(a, "new_pwd_et", "abcdef");
        // A number that was never registered gets its code sent, but the reset is refused with
        // `phone_num_no_exist`.
        assertEquals(AppHost.string("phone_num_no_exist"), nextToast(() -> tap(a, "finish_btn")));
    }
}
