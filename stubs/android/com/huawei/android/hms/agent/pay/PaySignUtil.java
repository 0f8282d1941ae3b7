/*
 * Stand-in for the Huawei HMS agent library, written for this project; not the real library.
 */
package com.huawei.android.hms.agent.pay;

import android.util.Base64;

import com.huawei.hms.support.api.pay.PayResultInfo;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** Checks the signature of a pay result with the app's RSA public key. */
public class PaySignUtil {

    /**
     * True when info.sign (Base64) is a valid SHA256withRSA signature of getSignContent(info)
     * (UTF-8) under publicKey (Base64 of an X.509 RSA public key); false on any failure.
     */
    public static boolean checkSign(PayResultInfo info, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            signature.update(getSignContent(info).getBytes("UTF-8"));
            return signature.verify(Base64.decode(info.sign, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    /** The signed text: see PayResultInfo. */
    public static String getSignContent(PayResultInfo info) {
        StringBuilder sb = new StringBuilder();
        append(sb, "amount", info.amount);
        append(sb, "currency", info.currency);
        append(sb, "errMsg", info.errMsg);
        append(sb, "orderID", info.orderID);
        append(sb, "requestId", info.requestId);
        append(sb, "returnCode", String.valueOf(info.returnCode));
        append(sb, "time", info.time);
        append(sb, "userName", info.userName);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String key, String value) {
        if (value == null) {
            return;
        }
        if (sb.length() > 0) {
            sb.append("&");
        }
        sb.append(key).append("=").append(value);
    }
}
