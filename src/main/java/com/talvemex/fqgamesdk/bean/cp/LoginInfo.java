/*
 * Value object set once in the constructor, with no setters: the user id and session token a login
 * produced.
 */
package com.talvemex.fqgamesdk.bean.cp;

/**
 * 登录结果：返回给游戏的 uid 和 token
 */
public class LoginInfo {
    private String uid;
    private String token;

    public LoginInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
