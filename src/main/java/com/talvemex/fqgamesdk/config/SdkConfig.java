/*
 * Process-wide static holder of SDK settings: channel values read once from ChannelInfo when the
 * class loads, and mutable fields set at runtime such as user identifiers, token, contact details
 * and values returned by initialization.
 */
package com.talvemex.fqgamesdk.config;

import com.talvemex.fqgamesdk.utils.ChannelInfo;

import java.util.List;

public class SdkConfig {

    public static boolean directLogin = false;

    public static final String appId = ChannelInfo.getInstance().getAppId();
    public static final String channelId = ChannelInfo.getInstance().getChannelId();
    public static final String sdkTag = ChannelInfo.getInstance().getSdkTag();
    public static final String adId = ChannelInfo.getInstance().getAdId();
    public static final String adFlag = ChannelInfo.getInstance().getAdFlag();
    /**
     * Joins version code and name with an underscore, for example code 12 and name 1.2.0 give
     * 12_1.2.0.
     */
    public static final String appVersion = ChannelInfo.getInstance().getVersionCode() + "_" + ChannelInfo.getInstance().getVersionName();

    // 客服电话和 QQ
    public static String linkTel = "";
    public static String linkQq = "";
    public static String uid;
    public static String imei;
    public static String tdDeviceId;
    public static String token;
    public static boolean floatDisabled = false;
    public static String phoneNumber;

    public static List<String> permissionList = null;

    // 初始化下发的 H5 游戏地址、服务器状态和 TalkingData 的 id
    public static String h5GameUrl = "";
    public static String serverStatus = "";
    public static String tdAppId = "";
    public static String tdGameId = "";
    public static String orderData = "";

    /**
     * Like the other final fields, fixed at class load, so later changes in ChannelInfo are not
     * reflected.
     */
    public static final String macAddress = ChannelInfo.getInstance().getMacAddress();
}
