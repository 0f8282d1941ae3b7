/*
 * Builds the JSON body for each server call. A fresh builder first collects the call's own fields,
 * then build() adds the SDK and device identification fields from SdkConfig and DeviceInfo. It
 * then serializes the whole map with Gson. Every public helper ends in build(), so each builder is
 * used for one string, and the many alias methods funnel into a handful of field sets.
 */
package com.talvemex.fqgamesdk.utils;

import com.google.gson.Gson;
import com.talvemex.fqgamesdk.bean.cp.RoleInfo;
import com.talvemex.fqgamesdk.config.SdkConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @ClassName: RequestBuilder
 * @Description: 生成各接口请求体的 JSON：SDK 与设备的标识字段加上本次调用的参数
 */
public class RequestBuilder {
    /**
     * One Gson is shared by all builders; Gson instances can be used from several threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * LinkedHashMap keeps keys in the order they were put, so call fields come before
     * identification fields in the JSON. A repeated key keeps its first position and takes the
     * last value.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    public static RequestBuilder create() {
        return new RequestBuilder();
    }

    /**
     * Static like create, and like it returns a new builder on every call, so no fields carry over
     * between requests.
     */
    public static RequestBuilder getInstance() {
        return create();
    }

    public static RequestBuilder builder() {
        return create();
    }

    /**
     * Private and chainable, so only the helpers below can add fields, and each of them ends in
     * build().
     */
    private RequestBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * 只带标识字段的请求（初始化）
     */
    public String build() {
        // The identification fields are put after the call's own, so a caller key with the same
        // name, such as appId passed to createWithParams, is overwritten here.
        put("appId", SdkConfig.appId);
        put("appKey", SdkConfig.channelId);
        put("appSecret", SdkConfig.sdkTag);
        put("channelCode", SdkConfig.adId);
        put("gameId", SdkConfig.adFlag);
        put("clientKey", SdkConfig.appVersion);
        put("deviceId", SdkConfig.macAddress);
        put("imei", SdkConfig.imei);
        put("deviceModel", DeviceInfo.getDeviceModel());
        put("osVersion", DeviceInfo.getOsVersion());
        // With a default Gson, map entries whose value is null are left out, so a null argument or
        // SdkConfig field sends no key at all.
        return toJson(params);
    }

    /**
     * A null map adds nothing, and the result is the same body build() gives alone.
     */
    public String createWithParams(Map<String, Object> extraParams) {
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        return build();
    }

    public String phone(String phone) {
        return put("phone", phone).build();
    }

    public String verificationCode(String phone, String codeType) {
        return put("phone", phone).put("codeType", codeType).build();
    }

    public String buildVerificationCodeRequest(String phone, String codeType) {
        return verificationCode(phone, codeType);
    }

    public String recoverPwd(String phone, String code, String pwd) {
        return put("phone", phone).put("code", code).put("pwd", pwd).build();
    }

    public String buildBindPhoneRequest(String account, String phone, String code) {
        return put("account", account).put("phone", phone).put("code", code).build();
    }

    public String login(String account, String pwd, String loginType) {
        return put("account", account).put("pwd", pwd).put("loginType", loginType).build();
    }

    public String buildLoginRequest(String account, String pwd, String loginType) {
        return login(account, pwd, loginType);
    }

    public String createLoginParams(String account, String pwd, String loginType) {
        return login(account, pwd, loginType);
    }

    public String loginParams(String account, String pwd, String loginType) {
        return login(account, pwd, loginType);
    }

    public String createCheckTokenParams(String uid) {
        return put("uid", uid).build();
    }

    public String checkTokenParams(String uid) {
        return createCheckTokenParams(uid);
    }

    public String buildRegisterParams(String userName, String pwd, String registerType, String phone) {
        return put("userName", userName).put("pwd", pwd).put("registerType", registerType).put("phone", phone).build();
    }

    /**
     * 华为账号登录校验：华为应用 id、cpId 和玩家登录结果
     */
    public String createHwSdkLoginParams(String hwAppId, String cpId, String ts, String playerId, String playerLevel, String gameAuthSign) {
        return put("hwAppId", hwAppId).put("cpId", cpId).put("ts", ts).put("playerId", playerId)
                .put("playerLevel", playerLevel).put("gameAuthSign", gameAuthSign).build();
    }

    public String buildPayCheckRequest(String uid) {
        return put("uid", uid).build();
    }

    /**
     * A null roleInfo throws NullPointerException before any field is added; the getters' values
     * go in as they are.
     */
    public String buildRoleInfo(RoleInfo roleInfo) {
        return put("uid", roleInfo.getUid()).put("gameServerId", roleInfo.getGameServerId())
                .put("roleLev", roleInfo.getRoleLev()).put("roleName", roleInfo.getRoleName()).build();
    }

    public String toJson(Object object) {
        return GSON.toJson(object);
    }
}
