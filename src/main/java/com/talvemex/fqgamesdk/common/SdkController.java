/*
 * Holds the SDK's shared state as static flags along with the ICallBack adapters, and gates each
 * action the game requests through FqGame. Init records the activity and starts InitActivity.
 * Login proceeds only when both initialized and sdkReady are true, then picks a HuaweiSdkManager
 * entry by SdkConfig.directLogin. Pay and role commits require loggedIn. Switching account and
 * logout drop the logged-in flag and clear the SdkConfig session fields, and the exit dialog kills
 * the process after notifying the game.
 */
package com.talvemex.fqgamesdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.bean.cp.PayInfo;
import com.talvemex.fqgamesdk.bean.cp.PaymentInfo;
import com.talvemex.fqgamesdk.bean.cp.RoleInfo;
import com.talvemex.fqgamesdk.init.InitActivity;
import com.talvemex.fqgamesdk.init.WebGameActivity;
import com.talvemex.fqgamesdk.login.LoginPresenterImpl;
import com.talvemex.fqgamesdk.newclass.HuaweiSdkManager;
import com.talvemex.fqgamesdk.pay.PayActivity;
import com.talvemex.fqgamesdk.pay.order.PayDispatcher;
import com.talvemex.fqgamesdk.result.ICallBack;
import com.talvemex.fqgamesdk.utils.RequestBuilder;
import com.talvemex.fqgamesdk.utils.RetrofitUtils;
import com.talvemex.fqgamesdk.utils.Logger;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.ToastUtils;

/**
 * 描述 -- sdk内部都用这个内部控制器来控制一些流程
 */

public final class SdkController {

    /**
     * Must be true together with initialized before startLogin reaches HuaweiSdkManager; nothing
     * in this class sets it.
     */
    public static boolean sdkReady = false;
    public static boolean initialized = false; // 标识sdk初始化
    public static boolean loggedIn = false; // 标识是否已登录
    /**
     * Set by FqGame.switchAccount and never cleared in this class; while true, startLogin starts a
     * login even when already logged in.
     */
    public static boolean switchingAccount = false;
    /**
     * The activity passed to startInit; InitCallback uses it to open WebGameActivity.
     */
    public static Activity currentActivity;
    /**
     * Single shared adapters that route results to the game callbacks held in FqGame's static
     * fields.
     */
    public static ICallBack<String> initCallback = new InitCallback();
    public static ICallBack<LoginInfo> loginCallback = new LoginCallback();
    public static ICallBack<LoginInfo> hwLoginCallback = new HwLoginCallback();
    public static ICallBack<String> payCallback = new PayCallback();
    public static ICallBack<PayInfo> hwPayInitCallback = new HwPayInitCallback();

    protected static void startInit(Activity context) {
        currentActivity = context;
        context.startActivity(new Intent(context, InitActivity.class));
        Logger.logInfo("FQSDK_LOG", "init: startActivity");
    }

    protected static void startLogin(Activity context) {
        // Example: with initialized true but sdkReady false, the failure toast still shows and no
        // callback fires.
        if (!initialized || !sdkReady) {
            Toast.makeText(context, "初始化失败", Toast.LENGTH_SHORT).show();
        } else {
            if (switchingAccount) {
                // 执行游戏切换账号时的SDK登录拉取方法
                Log.d("FQSDK_LOG", "login3: ");
                if (SdkConfig.directLogin) {
                    Logger.logInfo("FQSDK_LOG", "close:");
                    HuaweiSdkManager.loginDirect(context);
                } else {
                    HuaweiSdkManager.login(context);
                }
            } else {
                // initialized is already known true here, so the deciding test is !loggedIn; a
                // repeat login while logged in does nothing.
                if (initialized && !loggedIn) {
                    // 执行游戏启动时登录拉取的SDK方法
                    Log.d("FQSDK_LOG", "login4: ");
                    if (SdkConfig.directLogin) {
                        Logger.logInfo("FQSDK_LOG", "close:");
                        HuaweiSdkManager.loginDirect(context);
                    } else {
                        HuaweiSdkManager.login(context);
                    }

                }
            }
        }
    }

    protected static void startHwLogin(String hwAppId, String cpId, String ts, String playerId, String playerLevel, String gameAuthSign) {
        LoginPresenterImpl.startHwSdkLogin(hwAppId, cpId, ts, playerId, playerLevel, gameAuthSign);
    }

    protected static void startPay(Activity context, PaymentInfo paymentInfo) {
        // Only loggedIn is checked before opening PayActivity.
        if (loggedIn) {
            context.startActivity(PayActivity.createIntent(context, paymentInfo));
        } else {
            ToastUtils.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("please_login_first", "string")));
        }
    }

    protected static void startHwPayInit(String cpBillNo, String extraInfo, String orderAmount, String orderType, String roleName, String remark, String uid, String isTest, String subject, String serverId, String orderPlatform, String productName, String productDesc, String merchantId, String applicationID) {
        PayDispatcher.startHwPayInit(cpBillNo, extraInfo, orderAmount, orderType, roleName, remark, uid, isTest, subject, serverId, orderPlatform, productName, productDesc, merchantId, applicationID);
    }

    /**
     * 描述 -- 切换账号：清除登录状态并通知游戏注销
     */
    protected static void switchAccount() {
        // Does nothing when not logged in, so a switch before login neither notifies the game nor
        // reloads the web view.
        if (loggedIn) {
            loggedIn = false;
            clearSession();
            if (FqGame.sSwitchAccountListener != null) {
                FqGame.sSwitchAccountListener.onLogout();
                // loggedIn is already false here, so FqGame.logout only shows its toast; both
                // calls happen only when a listener is registered.
                FqGame.logout();
            }
            WebGameActivity.reloadWebView();
        }
    }

    protected static void logout() {
        if (loggedIn) {
            loggedIn = false;
            clearSession();
        }
    }

    protected static void commitRole(RoleInfo roleInfo) {
        // Role data reaches HuaweiSdkManager and the server only while logged in; calls made
        // before login are silently dropped.
        if (loggedIn) {
            HuaweiSdkManager.submitPlayerInfo(roleInfo);
            RetrofitUtils.getInstance().sendServer(RequestBuilder.getInstance().buildRoleInfo(roleInfo), new RoleReportObserver(roleInfo));
        }
    }

    protected static void showExitDialog(Activity context) {
        new AlertDialog.Builder(context)
                .setTitle(ResourceUtils.getResourceId("are_you_sure_quit_game", "string"))
                .setPositiveButton(ResourceUtils.getResourceId("confirm_exit", "string"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (FqGame.sOnExitListener != null) {
                            FqGame.sOnExitListener.onExit();
                        }
                        // The process is killed right after onExit returns, so work the game
                        // starts asynchronously in onExit will not finish.
                        Process.killProcess(Process.myPid());
                    }
                })
                .setNegativeButton(ResourceUtils.getResourceId("cancel_exit", "string"), null)
                .create()
                .show();
    }

    /**
     * Resets the session fields to empty strings, so afterwards FqGame.getH5GameUrl returns an
     * empty string.
     */
    private static void clearSession() {
        SdkConfig.h5GameUrl = "";
        SdkConfig.token = "";
        SdkConfig.uid = "";
    }
}
