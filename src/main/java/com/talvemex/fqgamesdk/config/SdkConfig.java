package com.talvemex.fqgamesdk.config;

import com.talvemex.fqgamesdk.utils.ChannelInfo;

import java.util.List;

public class SdkConfig {

    public static boolean initialized = false;

    /**
     * These final values are read from ChannelInfo once, when this class is first used, and later
     * ChannelInfo changes are not seen.
     */
    public static final String appId = ChannelInfo.getInstance().getAppId();
    public static final String appKey = ChannelInfo.getInstance().getChannelId();
    public static final String appSecret = ChannelInfo.getInstance().getSdkTag();
    public static final String channelCode = ChannelInfo.getInstance().getAdId();
    public static final String gameId = ChannelInfo.getInstance().getAdFlag();
    /**
     * Built as versionCode, underscore, versionName, so code 12 with name "1.2" gives "12_1.2".
     */
    public static final String clientKey = ChannelInfo.getInstance().getVersionCode() + "_" + ChannelInfo.getInstance().getVersionName();

    // 账户信息
    public static String accessToken = "";
    public static String openId = "";
    /**
     * These start as null, unlike the empty-string fields above, so check for null before using
     * them.
     */
    public static String sessionToken;
    public static String uid;
    public static String sessionId;
    public static String nickName;
    public static boolean loggedIn = false;
    public static String phoneNumber;

    public static List<String> permissionList = null;

    // 订单号
    public static String orderId = "";
    public static String productId = "";
    public static String payExtra = "";
    public static String callbackUrl = "";
    public static String orderData = "";

    public static final String deviceId = ChannelInfo.getInstance().getMacAddress();
}
