/*
 * Response body of an order creation reply: the order id and its signature.
 */
package com.talvemex.fqgamesdk.bean.result;

public class ResultHwSdkPayInitBody {
    private String orderId;
    private String sign;

    public String getOrderId() {
        return orderId;
    }

    public String getSign() {
        return sign;
    }
}
