/*
 * Response body of an account login reply: uid, token, phone and password, exactly as the server
 * sent them.
 */
package com.talvemex.fqgamesdk.bean.result;

public class ResultLoginBody {
    private String uid;
    private String token;
    private String phone;
    private String pwd;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getPwd() {
        return pwd;
    }
}
