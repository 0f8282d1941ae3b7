/*
 * Response body of a payment check holding a single changePayUrl string.
 */
package com.talvemex.fqgamesdk.bean.result;

public class ResultPayCheckBody {
    private String changePayUrl;

    public String getChangePayUrl() {
        return changePayUrl;
    }
}
