/*
 * Value object set once in the constructor, holding a server order id and its signature; both can
 * only be read afterwards.
 */
package com.talvemex.fqgamesdk.bean.cp;

/**
 * 下单结果：订单号和签名
 */
public class PayInfo {
    private String orderId;
    private String sign;

    public PayInfo(String orderId, String sign) {
        this.orderId = orderId;
        this.sign = sign;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSign() {
        return sign;
    }
}
