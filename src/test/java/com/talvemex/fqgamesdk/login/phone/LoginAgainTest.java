/*
 * Tests the login-again page shown for a phone the server already knows. The page switches between
 * a password form and a code form. `phoneCodeLogin` registers the phone first, so `told` starts
 * with one login, and a successful second login adds one with the same uid. The second test walks
 * each server answer in turn, and `told` stays at one through all of them.
 */
package com.talvemex.fqgamesdk.login.phone;

import android.view.View;
import android.widget.Button;

import com.talvemex.fqgamesdk.AppHost;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.login.LoginActivity;
import com.talvemex.fqgamesdk.login.phone.again.PhoneLoginAgainFragment;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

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
 * Job 11: logging a known phone in again, by password or by code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAgainTest {

    @Before
    public void setUp() {
        AppHost.reset();
        listen();
    }

    @Test
    public void knownPhoneLogsInAgainWithACode() {
        final String phone = "13677003001";
        phoneCodeLogin(phone);
        final LoginActivity a = openMethod(true);
        // The known number opens the login-again page with the password form showing and the code
        // form hidden.
        assertTrue(enterPhone(a, phone) instanceof PhoneLoginAgainFragment);
        assertEquals(View.VISIBLE, view(a, "enter_pwd_ll").getVisibility());
        assertEquals(View.GONE, view(a, "enter_verification_code_ll").getVisibility());

        // The code form also hides the forgotten-password button, which comes back with the
        // password form.
        tap(a, "verification_code_login_tv");
        assertEquals(View.GONE, view(a, "enter_pwd_ll").getVisibility());
        assertEquals(View.GONE, view(a, "forget_pwd_iv").getVisibility());
        assertEquals(View.VISIBLE, view(a, "enter_verification_code_ll").getVisibility());
        tap(a, "pwd_login_tv");
        assertEquals(View.VISIBLE, view(a, "enter_pwd_ll").getVisibility());
        assertEquals(View.VISIBLE, view(a, "forget_pwd_iv").getVisibility());
        tap(a, "verification_code_login_tv");

        assertEquals(AppHost.string("verification_code_sent"), nextToast(() -> tap(a, "get_verification_code_btn")));
        Button getCode = (Button) view(a, "get_verification_code_btn");
        assertFalse(getCode.isEnabled());
        assertEquals("60", getCode.getText().toString());

        type(a, "verification_code_et", server.lastCode(phone));
        assertEquals(AppHost.string("login_success"), login(a));
        assertTrue(a.isFinishing());
        assertEquals(2, told.size());
        // The same uid in both told logins shows the code login reached the account registered at
        // the start.
        assertEquals(told.get(0).getUid(), told.get(1).getUid());
    }

    @Test
    public void everyAnswerOfTheServerHasItsMessage() {
        final String phone = "13677003002";
        phoneCodeLogin(phone);
        final LoginActivity a = openMethod(true);
        enterPhone(a, phone);
        // An empty password is refused on the page, with its toast at once.
        tap(a, "login_btn");
        assertEquals(AppHost.string("please_enter_the_pwd"), AppHost.latestToast());
        type(a, "pwd_et", "notmine1");

        // 取消 in the logging-in dialog brings the page back as typed, and sends nothing.
        int toasts = AppHost.toastTexts().size();
        // The tap hides the page behind the logging-in dialog, and `stopLoggingIn` cancels it.
        tap(a, "login_btn");
        assertTrue(page(a).isHidden());
        stopLoggingIn();
        assertFalse(page(a).isHidden());
        assertEquals("notmine1", shown(a, "pwd_et"));
        // After the 1.5 s login delay and `settle`, the toast count is unchanged, so no answer to
        // a request followed the cancel.
        later(1500);
        AppHost.settle();
        assertEquals(toasts, AppHost.toastTexts().size());

        // The typed password `notmine1` is not the account's, so the server answers
        // `phone_num_or_pwd_error` and the page comes back.
        assertEquals(AppHost.string("phone_num_or_pwd_error"), login(a));
        assertFalse(page(a).isHidden());

        tap(a, "verification_code_login_tv");
        tap(a, "login_btn");
        assertEquals(AppHost.string("please_enter_verification_code"), AppHost.latestToast());
        type(a, "verification_code_et", "wrong");
        assertEquals(AppHost.string("verification_code_error"), login(a));

        long lifetime = server.codeLifetimeMillis;
        // A lifetime of 0 makes the fresh code expire; the old lifetime is restored only after the
        // next code is sent.
        server.codeLifetimeMillis = 0;
        nextToast(() -> tap(a, "get_verification_code_btn"));
        type(a, "verification_code_et", server.lastCode(phone));
        assertEquals(AppHost.string("verification_code_expired"), login(a));

        later(60000);
        nextToast(() -> tap(a, "get_verification_code_btn"));
        server.codeLifetimeMillis = lifetime;
        // With the phone marked closed on the server, a valid code gets the closed-account text,
        // filled with `SdkConfig`'s `linkQq` and `linkTel`.
        server.closedAccounts.add(phone);
        type(a, "verification_code_et", server.lastCode(phone));
        assertEquals(ResourceUtils.getString(ResourceUtils.getResId("your_account_has_been_closed", "string"),
                SdkConfig.linkQq, SdkConfig.linkTel), login(a));

        // An unreachable server gives the network message rather than a plain failure, and the
        // page stays shown.
        AppHost.withServerAt("http://127.0.0.1:9/",
                () -> assertEquals(AppHost.string("login_fail_please_check_network"), login(a)));
        assertFalse(page(a).isHidden());
        assertFalse(a.isFinishing());
        assertEquals(1, told.size());
    }
}
