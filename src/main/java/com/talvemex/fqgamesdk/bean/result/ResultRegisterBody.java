/*
 * Response body of a registration reply: the new uid, token, user name and password, exactly as
 * the server sent them.
 */
package com.talvemex.fqgamesdk.bean.result;

public class ResultRegisterBody {
    private String uid;
    private String token;
    private String userName;
    private String pwd;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getPwd() {
        return pwd;
    }
}
