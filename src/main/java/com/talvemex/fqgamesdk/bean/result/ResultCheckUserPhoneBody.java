/*
 * Response body holding one status string from a phone number check.
 */
package com.talvemex.fqgamesdk.bean.result;

public class ResultCheckUserPhoneBody {
    private String status;

    public String getStatus() {
        return status;
    }
}
