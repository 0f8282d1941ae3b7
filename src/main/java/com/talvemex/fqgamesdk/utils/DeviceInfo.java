/*
 * Static helpers read device facts: the device id from TelephonyManager when READ_PHONE_STATE is
 * granted, and the platform SDK level and release string. A further helper gives a model name that
 * becomes "Emulator" when EasyProtectorLib reports an emulator or the device has no light sensor.
 * The helpers that need a Context take it from ResourceUtils.
 */
package com.talvemex.fqgamesdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.lahm.library.EasyProtectorLib;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @ClassName: DeviceInfo
 * @Description: 设备信息获取工具类
 */
public class DeviceInfo {

    /**
     * 获取IMEI
     *
     * @return
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // Without the permission the result is the empty string. With it, the result is the
        // TelephonyManager value, or null when the service is absent. Any exception returns
        // whatever was assigned so far.
        String imei = "";
        try {
            //获取设备类
            TelephonyManager telephonyManager = (TelephonyManager) ResourceUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);

            //检查该权限是否已经获取
            if (ActivityCompat.checkSelfPermission(ResourceUtils.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //未授权，返回空串
                imei = "";
            } else {
                //如果已经授权，则获取设备号码
                imei = telephonyManager != null ? telephonyManager.getDeviceId() : null;
            }
        } catch (Exception e) {
            // 获取失败时返回已有值
        }
        return imei;
    }

    /**
     * 检查是否缺少光传感器
     *
     * @return 缺少光传感器时返回true
     */
    private static Boolean lacksLightSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // No default light sensor counts as lacking one, and getDeviceModel then reports
        // "Emulator" even on a real device.
        return lightSensor == null;
    }


    /**
     * 获取SDK版本号
     *
     * @return int
     */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;// 获取当前系统的版本号
    }

    /**
     * 获取设备型号，模拟器时返回"Emulator"
     *
     * @return
     */
    public static String getDeviceModel() {
        String deviceModel = "";
        try {
            // Both checks run before the decision. URLEncoder turns spaces into '+', so a model
            // "Pixel 3" is returned as "Pixel+3".
            boolean isEmulator = EasyProtectorLib.checkIsRunningInEmulator(ResourceUtils.getContext(), null);
            Boolean lacksLightSensor = lacksLightSensor(ResourceUtils.getContext());
            if (isEmulator || lacksLightSensor) {
                deviceModel = "Emulator";
            } else {
                deviceModel = URLEncoder.encode(Build.MODEL, "UTF-8");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return deviceModel;
    }


    /**
     * 获取OS版本
     *
     * @return
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

}
