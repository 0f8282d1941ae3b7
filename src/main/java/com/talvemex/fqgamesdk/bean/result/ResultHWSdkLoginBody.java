/*
 * Response body of a login reply: uid, token, and a flag saying whether the call registered a new
 * user.
 */
package com.talvemex.fqgamesdk.bean.result;

public class ResultHWSdkLoginBody {
    private String uid;
    private String token;
    private boolean isRegister;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public boolean isRegister() {
        return isRegister;
    }
}
