/*
 * Holds the static state and entry points for the HMS game SDK. init reads the cp and app ids from
 * manifest metadata and connects. login and loginDirect start sign-in with different result
 * handlers, and pay submits the order through FqGame.hwSdkPayInit, while buildPayReq turns order
 * data into an HMS PayReq. The callback classes share these static fields: they write uid, token,
 * loginInfo and callback, and read cpId, appId and activity, so init must run before login or
 * payment.
 */
package com.talvemex.fqgamesdk.newclass;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.bean.cp.PaymentInfo;
import com.talvemex.fqgamesdk.bean.cp.RoleInfo;
import com.talvemex.fqgamesdk.common.FqGame;
import com.talvemex.fqgamesdk.common.SdkController;
import com.talvemex.fqgamesdk.result.IResult;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.pay.PayReq;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HuaweiSdkManager {
    /**
     * Fixed order platform, order type and test flag that are passed to FqGame.hwSdkPayInit for
     * every order.
     */
    private static String defaultOrderPlatform = "10";
    private static String defaultOrderType = "5";
    private static String defaultIsTest = "0";

    public static Activity activity;
    /**
     * Set by init from manifest metadata and left null if the metadata is missing; buildPayReq
     * then leaves merchantId and applicationID unset.
     */
    static String cpId;
    static String appId;
    static String uid;
    static String token;
    static String requestId;

    /**
     * Set to a RealNameRetryCallback just before the certification screen opens.
     */
    public static IResult<String> callback;
    public static LoginInfo loginInfo;
    public static PaymentInfo paymentInfo;

    // 应用的公钥
    static String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzFAH8xZKEUc6PKN2gp+orIcsjL5qSvmrBIjBD+j4DS32hDziWPms4q3F0v5PTb0KubDXuuTn+VcGLNS42JpSpW8PvFTqz8D+WBXLmQEGyTYQn/vNTtRnPALvZ4bQMtPtp3mdT9IL2Yg6BVyYs4CUraAP0VxoWPzCHBdLZ51I6dMUpf6LMyIPaMaLvtR4ZjEKAJP96ho2LxOTPiSfsASJO0TqA608+zjSrYiTDzNY0rSR1AYxIg0sveR2P0rdKAUOUZFcHPz9As9xxYAESPI5VSMveD2mLLKaXd/ROC4BC3QvpcoV0Uu8yrImNUTgQszov/5Td1w2J9yAdLNp0OVCqQIDAQAB";

    static String paySign;

    public static void init(final Activity activity) {
        HuaweiSdkManager.activity = activity;
        // 获取 cpid 和 appid
        try {
            ApplicationInfo appinfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (appinfo != null) {
                try {
                    // The metadata value is split on '=' and the part after it is kept, so
                    // name=12345 gives 12345. A missing key or metadata bundle throws
                    // NullPointerException, which shows the toast and leaves the id null.
                    cpId = appinfo.metaData.getString("com.huawei.hms.client.cpid").split("=")[1]; // 用于支付获取 cpId
                    appId = appinfo.metaData.getString("com.huawei.hms.client.appid").split("=")[1];
                } catch (NullPointerException e) {
                    Toast.makeText(HuaweiSdkManager.activity, "参数错误", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package only prints the stack trace; the HMS connect still runs.
            e.printStackTrace();
        }

        // 初始化华为SDK
        HMSAgent.connect(activity, new HuaweiConnectHandler(activity));
    }

    /**
     * Called from HuaweiConnectHandler once the connect attempt ends; HuaweiUpdateHandler only
     * logs the result.
     */
    static void checkUpdate(Activity activity) {
        // 华为SDK检查更新  检查客户端升级是否有新版本
        HMSAgent.checkUpdate(activity, new HuaweiUpdateHandler());
    }

    public static void logInfo(String str) {
        Log.i("FQSDK_LOG", str);
    }

    public static void login(Activity activity) {
        logInfo("game login: begin");
        // HuaweiLoginHandler handles the result, which may lead through the real-name checks.
        HMSAgent.Game.login(new HuaweiLoginHandler(activity), 1);
    }

    public static void loginDirect(Activity activity) {
        logInfo("game login: begin");
        // Same sign-in request as login, but SimpleLoginHandler skips the real-name query and the
        // notice dialog.
        HMSAgent.Game.login(new SimpleLoginHandler(activity), 1);
    }

    public static void submitPlayerInfo(RoleInfo roleInfo) {
        GamePlayerInfo gamePlayerInfo = new GamePlayerInfo();
        gamePlayerInfo.area = roleInfo.getGameServerId();
        gamePlayerInfo.rank = roleInfo.getRoleLev();
        gamePlayerInfo.role = roleInfo.getRoleName();
        // sociaty is always sent empty; area, rank and role come from the RoleInfo.
        gamePlayerInfo.sociaty = "";

        HMSAgent.Game.savePlayerInfo(gamePlayerInfo, new SavePlayerInfoHandler());
    }

    public static void pay(PaymentInfo paymentInfo) {
        // Arguments are positional: subject and extra info are each passed twice, and the fixed
        // type, test flag and platform fill their slots. PayStartCallback receives the same
        // PaymentInfo for the next step.
        FqGame.hwSdkPayInit(paymentInfo.getCpBillNo(),
                paymentInfo.getExtraInfo(),
                paymentInfo.getOrderAmount(),
                defaultOrderType,
                paymentInfo.getRoleName(),
                paymentInfo.getRemark(),
                paymentInfo.getUid(),
                defaultIsTest,
                paymentInfo.getSubject(),
                paymentInfo.getServerId(),
                defaultOrderPlatform,
                paymentInfo.getSubject(),
                paymentInfo.getExtraInfo(),
                cpId,
                HuaweiSdkManager.appId,
                new PayStartCallback(paymentInfo));
    }

    // 生成华为SDK的支付请求
    static PayReq buildPayReq(float orderAmount, PaymentInfo paymentInfo) {
        PayReq req = new PayReq();
        DateFormat format = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        int r = new SecureRandom().nextInt() % 100000; // 获取随机数, 可能为负
        r = r < 0 ? -r : r; // 转成正数
        // 生成的编号未被使用, 请求号使用 requestId
        String.format("%s%05d", format.format(new Date()), r);
        // Locale.US keeps a dot as the decimal separator with two places, so 6.5 becomes 6.50 on
        // any device locale.
        String amount = String.format(Locale.US, "%.2f", orderAmount);

        req.productName = paymentInfo.getSubject();
        req.productDesc = paymentInfo.getExtraInfo();

        if (HuaweiSdkManager.cpId != null) {
            req.merchantId = HuaweiSdkManager.cpId;
        }
        if (HuaweiSdkManager.appId != null) {
            req.applicationID = HuaweiSdkManager.appId;
        }
        req.amount = amount;
        // requestId and paySign are copied as they stand at call time, so they must already hold
        // this order's values.
        req.requestId = requestId;

        req.country = "CN";
        req.currency = "CNY";
        req.sdkChannel = 3;
        req.urlVer = "2";

        req.merchantName = "演示游戏工作室"; // 开发者公司名称
        req.serviceCatalog = "X6";
        req.extReserved = "";
        req.sign = paySign;
        logInfo(paySign);

        return req;
    }

    public static void showFloatWindow(Activity activity) {
        // Both float window calls do nothing until SdkController.loggedIn is true.
        if (SdkController.loggedIn) {
            HMSAgent.Game.showFloatWindow(activity);
        }
    }

    public static void hideFloatWindow(Activity activity) {
        if (SdkController.loggedIn) {
            HMSAgent.Game.hideFloatWindow(activity);
        }
    }

    public static void getCertificationInfo(final Activity activity, final IResult<String> callback) {
        // The callback is wrapped in a CertificationInfoHandler for the HMS query.
        HMSAgent.Game.getCertificationInfo(new CertificationInfoHandler(callback));
    }

    public static void getCertificationIntent(Activity activity) {
        HMSAgent.Game.getCertificationIntent(new CertificationIntentHandler(activity));
    }

}
