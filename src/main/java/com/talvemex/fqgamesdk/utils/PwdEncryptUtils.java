/*
 * Turns a password into the MD5 digest of its UTF-8 bytes, written as 32 lowercase hex characters.
 */
package com.talvemex.fqgamesdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @ClassName: PwdEncryptUtils
 * @Description: 密码加密：发送和保存的都是密码的 MD5（小写十六进制）
 */
public class PwdEncryptUtils {

    public static String encrypt(String pwd) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(pwd.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff makes a negative byte such as -1 print as ff rather than sign-extended;
                // %02x keeps the leading zero, so 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
