/*
 * Stand-in for the Huawei HMS agent library, written for this project; not the real library.
 */
package com.huawei.hms.support.api.pay;

/**
 * The result of a paid order. sign is the Base64 SHA256withRSA signature of the content string
 * (UTF-8), which PaySignUtil.getSignContent builds: the fields other than sign that are not null,
 * each as key=value, in this (alphabetical) key order, joined by '&':
 * amount, currency, errMsg, orderID, requestId, returnCode, time, userName.
 * For example: amount=6.00&currency=CNY&orderID=A1&requestId=R1&returnCode=0
 */
public class PayResultInfo {
    public String amount;
    public String currency;
    public String errMsg;
    public String orderID;
    public String requestId;
    public int returnCode;
    public String time;
    public String userName;
    public String sign;
}
