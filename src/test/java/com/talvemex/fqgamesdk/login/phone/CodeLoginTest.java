/*
 * Tests the code-login page that opens for a phone the server doesn't know. A good code logs in,
 * tells the game and saves the account. A missing, wrong, repeated or expired code each gives its
 * own toast and leaves the page open.
 */
package com.talvemex.fqgamesdk.login.phone;

import android.widget.Button;

import com.talvemex.fqgamesdk.AppHost;
import com.talvemex.fqgamesdk.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.talvemex.fqgamesdk.AppHost.server;
import static com.talvemex.fqgamesdk.login.LoginFlows.*;
import static com.talvemex.fqgamesdk.login.phone.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 12: code login of a new phone (PhoneRegisterFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginTest {

    @Before
    public void setUp() {
        AppHost.reset();
        listen();
    }

    @Test
    public void codeLoginTellsTheGameAndSavesTheAccount() {
        // `phoneCodeLogin` runs the whole flow for a new number, so the only login told is this
        // one, matching the saved account's uid and token.
        phoneCodeLogin("13677002001");
        assertEquals(AppHost.string("login_success"), AppHost.latestToast());
        assertEquals(1, told.size());
        assertEquals(saved().get(0).getUid(), told.get(0).getUid());
        assertEquals(saved().get(0).getToken(), told.get(0).getToken());
    }

    @Test
    public void codeRulesCountdownAndServerAnswers() {
        final LoginActivity a = openMethod(true);
        enterPhone(a, "13677002002");
        tap(a, "login_btn");
        assertEquals(AppHost.string("please_enter_verification_code"), AppHost.latestToast());

        assertEquals(AppHost.string("verification_code_sent"), nextToast(() -> tap(a, "get_verification_code_btn")));
        Button getCode = (Button) view(a, "get_verification_code_btn");
        assertFalse(getCode.isEnabled());
        // The button counts down from 60, showing 30 after `later(30000)` and its label again
        // after the next 30 s.
        assertEquals("60", getCode.getText().toString());
        later(30000);
        assertEquals("30", getCode.getText().toString());

        type(a, "verification_code_et", "wrong");
        assertEquals(AppHost.string("verification_code_error"), login(a));
        // After a refused code, the page is shown again and the latest logging-in dialog is
        // closed.
        assertFalse(page(a).isHidden());
        assertFalse(AppHost.dialogs().get(AppHost.dialogs().size() - 1).isShowing());

        later(30000);
        assertTrue(getCode.isEnabled());
        assertEquals(AppHost.string("get_verification_code"), getCode.getText().toString());
        // Once the button is enabled again, asking for another code for the same number is
        // answered with `verification_code_exist`.
        assertEquals(AppHost.string("verification_code_exist"), nextToast(() -> tap(a, "get_verification_code_btn")));

        // With a lifetime of 0, the code sent earlier counts as expired when it is used.
        server.codeLifetimeMillis = 0;
        type(a, "verification_code_et", server.lastCode("13677002002"));
        assertEquals(AppHost.string("verification_code_expired"), login(a));
        assertFalse(a.isFinishing());
        // No other activity was started and the game was told nothing, so a failed code login
        // leaves no trace.
        assertNull(AppHost.nextStarted());
        assertTrue(told.isEmpty());
    }
}
