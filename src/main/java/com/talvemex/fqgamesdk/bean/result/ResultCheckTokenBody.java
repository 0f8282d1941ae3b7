/*
 * Response body holding one token string, which can be read but not set.
 */
package com.talvemex.fqgamesdk.bean.result;

public class ResultCheckTokenBody {
    private String token;

    public String getToken() {
        return token;
    }
}
