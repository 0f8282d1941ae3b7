package com.talvemex.fqgamesdk.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The account and phone rules the login pages rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceUtilsRulesTest {

    @Test
    public void accountIsALetterThenSixToTwentyLettersDigitsOrUnderscoresAndPhoneIsAnElevenDigitMobileNumber() {
        assertTrue(ResourceUtils.isAccountValid("abc123"));
        assertTrue(ResourceUtils.isAccountValid("Player_2024_abcdefgh"));
        assertFalse(ResourceUtils.isAccountValid("abc12"));
        assertFalse(ResourceUtils.isAccountValid("Player_2024_abcdefghi"));
        assertFalse(ResourceUtils.isAccountValid("1abcdef"));
        assertFalse(ResourceUtils.isAccountValid("_abcdef"));
        assertFalse(ResourceUtils.isAccountValid("abc-def"));
        assertFalse(ResourceUtils.isAccountValid("玩家abcdef"));
        assertFalse(ResourceUtils.isAccountValid(null));

        assertTrue(ResourceUtils.isPhoneValid("13800138000"));
        assertTrue(ResourceUtils.isPhoneValid("19912345678"));
        assertFalse(ResourceUtils.isPhoneValid("12800138000"));
        assertFalse(ResourceUtils.isPhoneValid("23800138000"));
        assertFalse(ResourceUtils.isPhoneValid("1380013800"));
        assertFalse(ResourceUtils.isPhoneValid("138001380001"));
        assertFalse(ResourceUtils.isPhoneValid("1380013800a"));
        assertFalse(ResourceUtils.isPhoneValid(" 13800138000"));
        assertFalse(ResourceUtils.isPhoneValid(null));
    }
}
