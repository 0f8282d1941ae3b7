/*
 * Tests the phone-number page. After the server's answer, a new number opens
 * `PhoneRegisterFragment` and a known one opens `PhoneLoginAgainFragment`. Both show the number
 * after the `the_account_number_to_be_logged_in` label. An empty, malformed or unanswered number
 * keeps the very same page instance with its toast.
 */
package com.talvemex.fqgamesdk.login.phone;

import android.support.v4.app.Fragment;

import com.talvemex.fqgamesdk.AppHost;
import com.talvemex.fqgamesdk.login.LoginActivity;
import com.talvemex.fqgamesdk.login.phone.again.PhoneLoginAgainFragment;
import com.talvemex.fqgamesdk.login.phone.register.PhoneRegisterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.talvemex.fqgamesdk.login.LoginFlows.*;
import static com.talvemex.fqgamesdk.login.phone.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Job 10: the phone login page.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Before
    public void setUp() {
        AppHost.reset();
    }

    @Test
    public void newNumberOpensCodeLoginAndKnownNumberOpensLoginAgain() {
        // Registering this number first makes it the known one.
        phoneCodeLogin("13677001001");
        LoginActivity a = openMethod(true);
        assertTrue(page(a) instanceof PhoneLoginFragment);

        Fragment next = enterPhone(a, "13677001002");
        assertTrue(next instanceof PhoneRegisterFragment);
        assertEquals(AppHost.string("the_account_number_to_be_logged_in") + "13677001002", shown(a, "phone_num_tv"));

        // Back returns to the phone page, so `enterPhone` can wait for the page to change again.
        tap(a, "back_iv");
        next = enterPhone(a, "13677001001");
        assertTrue(next instanceof PhoneLoginAgainFragment);
        assertEquals(AppHost.string("the_account_number_to_be_logged_in") + "13677001001", shown(a, "phone_num_tv"));
    }

    @Test
    public void emptyOrWrongNumberStaysOnThePageWithItsMessage() {
        LoginActivity a = openMethod(true);
        Fragment phonePage = page(a);
        tap(a, "next_step_btn");
        assertEquals(AppHost.string("phone_number_can_not_be_empty"), AppHost.latestToast());
        // Eleven digits starting with 12 are refused as a wrong number.
        type(a, "phone_num_et", "12677001003");
        tap(a, "next_step_btn");
        assertEquals(AppHost.string("please_enter_the_correct_phone_number"), AppHost.latestToast());
        AppHost.settle();
        assertSame(phonePage, page(a));
        // Exactly two toasts: both refusals come from the page, and no server answer adds another.
        assertEquals(2, AppHost.toastTexts().size());

        AppHost.withServerAt("http://127.0.0.1:9/", () -> {
            type(a, "phone_num_et", "13677001004");
            tap(a, "next_step_btn");
            // A network failure answers asynchronously, so the test waits for its toast.
            assertTrue(AppHost.waitUntil(() -> AppHost.string("login_fail_please_check_network").equals(AppHost.latestToast())));
        });
        assertSame(phonePage, page(a));
    }
}
