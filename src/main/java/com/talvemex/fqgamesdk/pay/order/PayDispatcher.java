/*
 * Packs fifteen order fields into a ReqHwSdkpayInitBody, turns it into JSON with RequestBuilder
 * and sends it through RetrofitUtils, giving each order its own new PayInitObserver.
 */
package com.talvemex.fqgamesdk.pay.order;

import com.talvemex.fqgamesdk.bean.req.ReqHwSdkpayInitBody;
import com.talvemex.fqgamesdk.utils.RequestBuilder;
import com.talvemex.fqgamesdk.utils.RetrofitUtils;

/**
 * 向服务器下单（华为支付），结果由 PayInitObserver 通知外部
 */
public class PayDispatcher {

    public static void startHwPayInit(String cpBillNo, String extraInfo, String orderAmount, String orderType, String roleName, String remark, String uid, String isTest, String subject, String serverId, String orderPlatform, String productName, String productDesc, String merchantId, String applicationID) {
        // Arguments go to the body constructor in the same order as this method's parameters;
        // because all are strings, swapping two still compiles.
        ReqHwSdkpayInitBody body = new ReqHwSdkpayInitBody(cpBillNo, extraInfo, orderAmount, orderType, roleName, remark, uid, isTest, subject, serverId, orderPlatform, productName, productDesc, merchantId, applicationID);
        RetrofitUtils.getInstance().hwSdkPayInit(RequestBuilder.getInstance().toJson(body), new PayInitObserver());
    }
}
