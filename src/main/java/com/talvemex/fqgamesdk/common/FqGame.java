/*
 * Static entry point the game calls. Lifecycle hooks forward to HuaweiSdkManager for init and the
 * float window. Each action method stores the game's callback in a static field and then hands off
 * to SdkController, whose ICallBack adapters later read these fields to report results. Only one
 * callback per action is kept, so a second call replaces the first before its result arrives.
 */
package com.talvemex.fqgamesdk.common;

import android.app.Activity;
import android.content.Intent;

import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.bean.cp.PayInfo;
import com.talvemex.fqgamesdk.bean.cp.PaymentInfo;
import com.talvemex.fqgamesdk.bean.cp.RoleInfo;
import com.talvemex.fqgamesdk.newclass.HuaweiSdkManager;
import com.talvemex.fqgamesdk.result.IResult;
import com.talvemex.fqgamesdk.result.OnExitListener;
import com.talvemex.fqgamesdk.result.SwitchAccountListener;
import com.talvemex.fqgamesdk.utils.Logger;
import com.talvemex.fqgamesdk.utils.ToastUtils;
import com.talvemex.fqgamesdk.config.SdkConfig;

public class FqGame {
    private static final String TAG = "FQSDK_LOG";

    /**
     * Each static callback field is read by its matching ICallBack class (InitCallback reads
     * sIResultInit, for example); a null field means results are dropped.
     */
    public static IResult<String> sIResultInit;

    public static IResult<LoginInfo> sIResultLoginInfo;

    public static IResult<String> sIResultPay;

    public static SwitchAccountListener sSwitchAccountListener;

    public static OnExitListener sOnExitListener;
    public static IResult<LoginInfo> sIResultHwSdkLogin;
    public static IResult<PayInfo> sIResultHwSdkPayInit;
    /**
     * Counts every login call, including repeats that SdkController ignores.
     */
    private static int sInvokeLoginTimes = 0;
    /**
     * Incremented by LoginCallback on each successful login and logged there.
     */
    public static int sLoginSuccessTimes = 0;

    /**
     * Initialises HuaweiSdkManager with the activity; of the other lifecycle hooks, only onResume
     * and onPause do more than log.
     */
    public static void onCreate(Activity activity) {
        Logger.logInfo(TAG, "onCreate: ");
        // 初始化sdk
        HuaweiSdkManager.init(activity);
    }

    public static void onStart(Activity activity) {
        Logger.logInfo(TAG, "onStart: ");
    }

    public static void onResume(Activity activity) {
        Logger.logInfo(TAG, "onResume: ");
        // Shown on resume and hidden in onPause, so the float window follows the activity's
        // foreground state.
        HuaweiSdkManager.showFloatWindow(activity);
    }

    public static void onPause(Activity activity) {
        Logger.logInfo(TAG, "onPause: ");
        HuaweiSdkManager.hideFloatWindow(activity);
    }

    public static void onStop(Activity activity) {
        Logger.logInfo(TAG, "onStop: ");
    }

    public static void onRestart(Activity activity) {
        Logger.logInfo(TAG, "onRestart: ");
    }

    public static void onDestroy(Activity activity) {
        Logger.logInfo(TAG, "onDestroy: ");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Request code 1000 is reported to HuaweiSdkManager.callback as a success with an empty
        // string, whatever resultCode and data hold.
        if (requestCode == 1000) {
            HuaweiSdkManager.callback.onSuccess("");
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Logger.logInfo(TAG, "onNewIntent: ");
    }

    public static void init(Activity context, IResult<String> initResult) {
        // Stored before starting, because InitCallback later reports through sIResultInit.
        sIResultInit = initResult;

        SdkController.startInit(context);
    }

    public static void login(Activity context, IResult<LoginInfo> loginInfoIResult) {
        sInvokeLoginTimes++;
        // startLogin only shows a toast when the SDK is not ready, and does nothing when already
        // logged in without a pending switch, so this callback may never fire.
        sIResultLoginInfo = loginInfoIResult;
        SdkController.startLogin(context);
    }

    /**
     * 华为登录接口
     */
    public static void hwSdkLogin(String hwAppId, String cpId, String ts, String playerId, String playerLevel, String gameAuthSign, IResult<LoginInfo> hwSdkLoginCallback) {
        // Goes to LoginPresenterImpl without checking init or login state; HwLoginCallback later
        // reads the stored callback.
        sIResultHwSdkLogin = hwSdkLoginCallback;
        SdkController.startHwLogin(hwAppId, cpId, ts, playerId, playerLevel, gameAuthSign);
    }

    public static void pay(Activity context, PaymentInfo paymentInfo, IResult<String> payResult) {
        // startPay opens PayActivity only when logged in; otherwise it shows a toast and this
        // callback is never invoked.
        sIResultPay = payResult;
        SdkController.startPay(context, paymentInfo);
    }

    public static void hwSdkPayInit(String cpBillNo, String extraInfo, String orderAmount, String orderType, String roleName, String remark, String uid, String isTest, String subject, String serverId, String orderPlatform, String productName, String productDesc, String merchantId, String applicationID, IResult<PayInfo> payInitHwSdkResult) {
        sIResultHwSdkPayInit = payInitHwSdkResult;
        // The fifteen strings are forwarded unchanged in the same order; nothing is validated
        // here.
        SdkController.startHwPayInit(cpBillNo, extraInfo, orderAmount, orderType, roleName, remark, uid, isTest, subject, serverId, orderPlatform, productName, productDesc, merchantId, applicationID);
    }

    public static void setSwitchAccountListener(SwitchAccountListener switchAccountListener) {
        sSwitchAccountListener = switchAccountListener;
    }

    public static void switchAccount() {
        // The flag stays set, which sends later startLogin calls down the account-switch branch
        // even while logged in.
        SdkController.switchingAccount = true;
        SdkController.switchAccount();
    }

    public static void commitRoleInfo(RoleInfo roleInfo) {
        SdkController.commitRole(roleInfo);
    }

    public static void exit(Activity activity, OnExitListener onExitListener) {
        sOnExitListener = onExitListener;
        SdkController.showExitDialog(activity);
    }

    public static String getH5GameUrl() {
        return SdkConfig.h5GameUrl;
    }

    public static void logout() {
        // The toast appears even if no user was logged in, because SdkController.logout only
        // clears state when loggedIn is true.
        SdkController.logout();
        ToastUtils.showToast("用户已退出，请重新登录");
    }
}
