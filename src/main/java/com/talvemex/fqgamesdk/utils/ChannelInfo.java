/*
 * Lazily creates one process-wide holder of channel id, ad id and ad flag, read once in the
 * constructor. It also offers helpers that read the app id, version code and version name from the
 * package manager, plus the Wi-Fi MAC address. The three channel values come first from the string
 * returned by MCPTool.a, split into entries holding a key, a separator and a value. When that
 * yields the fixed test triple and an assets file with the configured name exists, all three are
 * re-read from that Properties file. Each lookup falls back to a matching default string resource.
 */
package com.talvemex.fqgamesdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.android.zgj.multiChannelPackageTool.MCPTool;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * @ClassName: ChannelInfo
 * @Description: 渠道信息获取工具类
 */
public class ChannelInfo {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private volatile static ChannelInfo instance = null;
    private String channelId;//渠道id
    private String adId;//计划id
    private String adFlag;

    private ChannelInfo() {
        loadChannelConfig();
    }

    /**
     * The channel values are read once, when the first caller builds the instance; ResourceUtils
     * must already hold a Context by then.
     */
    public static ChannelInfo getInstance() {
        if (instance == null) {
            synchronized (ChannelInfo.class) {
                if (instance == null) {
                    instance = new ChannelInfo();
                }
            }
        }
        return instance;
    }

    /**
     * 获取游戏ID
     *
     * @return
     */
    public String getAppId() {
        String appId = "";
        try {
            try {
                // Appending the int to the empty string gives its decimal text, e.g. 1024 becomes
                // "1024". A missing key reads as 0, giving "0". A null metaData bundle throws, and
                // the outer Throwable handler then leaves the empty string.
                appId += ResourceUtils.getContext().getPackageManager().getApplicationInfo(ResourceUtils.getContext().getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getInt(ResourceUtils.getString(ResourceUtils.getResId("app_id", "string")));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            // 其他异常忽略，返回空串
        }
        return appId;
    }

    public String getSdkTag() {
        return ResourceUtils.sdkTag;
    }

    /**
     * 获取渠道id
     *
     * @return String
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 获取计划id
     *
     * @return String
     */
    public String getAdId() {
        return adId;
    }

    public String getAdFlag() {
        return adFlag;
    }

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    public String getVersionCode() {
        String versionCode = "";
        try {
            // versionCode is an int appended to the empty string, e.g. 12 becomes "12"; an unknown
            // package keeps the empty string.
            versionCode += ResourceUtils.getContext().getPackageManager().getPackageInfo(ResourceUtils.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取版本名称
     *
     * @return 版本名称
     */
    public String getVersionName() {
        String versionName = "";
        try {
            versionName = ResourceUtils.getContext().getPackageManager().getPackageInfo(ResourceUtils.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 多渠道打包时读取渠道配置，测试渠道时改从assets文件中读取
     */
    private void loadChannelConfig() {
        // Each value is looked up by its key resource, with the matching default resource as
        // fallback when no entry contains the key.
        channelId = findChannelValue(ResourceUtils.getString(ResourceUtils.getResId("key_channel_id", "string")), ResourceUtils.getString(ResourceUtils.getResId("default_channel_id", "string")));
        adId = findChannelValue(ResourceUtils.getString(ResourceUtils.getResId("key_ad_id", "string")), ResourceUtils.getString(ResourceUtils.getResId("default_ad_id", "string")));
        adFlag = findChannelValue(ResourceUtils.getString(ResourceUtils.getResId("key_ad_flag", "string")), ResourceUtils.getString(ResourceUtils.getResId("default_ad_flag", "string")));
        // Only the exact triple 1007, 14 and csyxaz_test_0001 switches to the assets file.
        // hasChannelInfoFile is evaluated last, so assets are listed only in that case.
        if ((channelId.equals("1007") && adId.equals("14") && adFlag.equals("csyxaz_test_0001")) && hasChannelInfoFile()) {
            channelId = readChannelFromAssets(ResourceUtils.getString(ResourceUtils.getResId("key_channel_id", "string")), ResourceUtils.getString(ResourceUtils.getResId("default_channel_id", "string")));
            adId = readChannelFromAssets(ResourceUtils.getString(ResourceUtils.getResId("key_ad_id", "string")), ResourceUtils.getString(ResourceUtils.getResId("default_ad_id", "string")));
            adFlag = readChannelFromAssets(ResourceUtils.getString(ResourceUtils.getResId("key_ad_flag", "string")), ResourceUtils.getString(ResourceUtils.getResId("default_ad_flag", "string")));
        }
    }

    /**
     * 是否存在渠道信息文件
     *
     * @return
     */
    private boolean hasChannelInfoFile() {
        boolean result = false;
        try {
            // list("") names the entries at the assets root; the match is an exact, case-sensitive
            // file name comparison, and an IOException leaves false.
            String[] listAssets = ResourceUtils.getContext().getAssets().list("");
            for (String fileName : listAssets) {
                if (ResourceUtils.getString(ResourceUtils.getResId("key_channel_info_file_name", "string")).equals(fileName)) {
                    result = true;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 从assets文件中读取channel 配置
     *
     * @param key
     * @param defaultValue
     * @return
     */
    private String readChannelFromAssets(String key, String defaultValue) {
        String result = "";
        Properties properties;
        InputStream in = null;
        try {
            properties = new Properties();
            String fileName = ResourceUtils.getString(ResourceUtils.getResId("key_channel_info_file_name", "string"));
            in = ResourceUtils.getContext().getAssets().open(fileName);
            properties.load(in);
            // getProperty returns null for a missing key. The finally block maps null, empty and
            // any caught failure to defaultValue, then closes the stream.
            result = properties.getProperty(key);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他异常时使用默认值
        } finally {
            if (TextUtils.isEmpty(result)) {
                result = defaultValue;
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }

    /**
     * 从多渠道打包文件中读取channel 配置
     * channelKey对应各渠道的id和名称
     * channelInfo 渠道信息集合
     *
     * @param key
     * @param defaultValue
     * @return
     */
    private String findChannelValue(String key, String defaultValue) {
        // The string returned by MCPTool.a is split on the channel_info_separator resource into
        // one entry per value.
        String channelInfo = MCPTool.a(ResourceUtils.getContext(), null, "");
        String[] channelArray = channelInfo.split(ResourceUtils.getString(ResourceUtils.getResId("channel_info_separator", "string")));
        for (String channel : channelArray) {
            // The first entry containing the key anywhere wins, and its value is everything after
            // the first separator. For example, with a separator ':' the entry "channel_id:25"
            // yields "25". An entry without the separator gives indexOf -1, so beginIndex is 0 and
            // the whole entry is returned.
            if (channel.contains(key)) {
                int beginIndex = channel.indexOf(ResourceUtils.getString(ResourceUtils.getResId("separator", "string"))) + 1;
                defaultValue = channel.substring(beginIndex);
                break;
            }
        }
        return defaultValue;
    }

    /**
     * 获取MAC地址
     * 注意：MAC地址只有在拥有 android.permission.ACCESS_WIFI_STATE 权限情况下才能获取得到
     *
     * @return
     */
    public String getMacAddress() {
        String macAddress = null;
        WifiManager wifiManager = (WifiManager) ResourceUtils.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
            // Returns null when there is no connection info or address, or when the trimmed
            // address equals 02:00:00:00:00:00; otherwise it returns the trimmed address.
            macAddress = "02:00:00:00:00:00".equals(wifiInfo.getMacAddress().trim()) ? null : wifiInfo.getMacAddress().trim();
        }
        return macAddress;
    }
}
