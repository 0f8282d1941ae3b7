/*
 * Blocking start-up screen that runs SDK initialisation. It asks for READ_PHONE_STATE, stores the
 * device id in SdkConfig.imei (empty when denied or unavailable), then sends two requests: a state
 * check answered through SdkStateObserver and the init request answered through
 * InitResultObserver. The init reply chooses between closing, two kinds of update dialog, or
 * success. It copies server settings into SdkConfig and reports to SdkController.initCallback. The
 * screen finishes only when both initDone and apiResultReady are set, whichever request returns
 * last.
 */
package com.talvemex.fqgamesdk.init;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.talvemex.fqgamesdk.base.BaseActivity;
import com.talvemex.fqgamesdk.bean.cp.PaymentInfo;
import com.talvemex.fqgamesdk.bean.result.ResultInitBody;
import com.talvemex.fqgamesdk.common.SdkController;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.login.LoginActivity;
import com.talvemex.fqgamesdk.pay.PayActivity;
import com.talvemex.fqgamesdk.utils.DeviceInfo;
import com.talvemex.fqgamesdk.utils.Logger;
import com.talvemex.fqgamesdk.utils.RequestBuilder;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.RetrofitUtils;
import com.talvemex.fqgamesdk.utils.ToastUtils;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.ArrayList;
import java.util.List;

public class InitActivity extends BaseActivity {
    /**
     * Set to true by initThirdParty only when both analytics ids pass its checks; nothing here
     * resets it.
     */
    public static boolean talkingDataInitialized = false;

    /**
     * onInitSuccess or onInitFail sets initDone, and onSdkStateReady sets apiResultReady.
     * finishIfReady needs both, so the two replies may arrive in either order.
     */
    private boolean initDone = false;
    private boolean apiResultReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResId("activity_init", "layout"));
        // LifecycleWatcher reads manifestActivities and loginAndPayActivities, which
        // collectActivityNames fills on the next line.
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        collectActivityNames();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is matched in onRequestPermissionsResult, which calls requestInit
            // whatever the answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            String imei = DeviceInfo.getDeviceId();
            // A null or empty id is stored as an empty string, so SdkConfig.imei is not null after
            // this.
            SdkConfig.imei = TextUtils.isEmpty(imei) ? "" : imei;
            requestInit();
        }
        Logger.logInfo("FQSDK_LOG", "onCreate: ");
    }

    /**
     * LifecycleWatcher reads these lists on every activity resume.
     */
    List<String> manifestActivities;
    List<String> loginAndPayActivities;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new LifecycleWatcher(this);

    private void collectActivityNames() {
        manifestActivities = new ArrayList<>();
        try {
            // GET_ACTIVITIES fills packageInfo.activities with the activities declared in this
            // package's manifest.
            PackageInfo packageInfo = ResourceUtils.getContext().getPackageManager().getPackageInfo(ResourceUtils.getContext().getPackageName(), PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activities = packageInfo.activities;
            for (ActivityInfo info : activities) {
                manifestActivities.add(info.name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, manifestActivities stays an empty list rather than
            // null, and the login and pay list is still built.
            e.printStackTrace();
        }
        loginAndPayActivities = new ArrayList<>();
        loginAndPayActivities.add(LoginActivity.class.getName());
        loginAndPayActivities.add(PayActivity.class.getName());
    }

    @Override
    public void onBackPressed() {

    }

    private void finishIfReady() {
        // isFinishing prevents a second finish call if both flags are already set when another
        // callback arrives.
        if (!isFinishing() && initDone && apiResultReady) {
            finish();
            Log.d("FQSDK_LOG", "FinishInitActivity: ");
        }
    }

    final void onSdkStateReady() {
        apiResultReady = true;
        finishIfReady();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The device id is read only when the first result of request 1 is a grant. A denial, a
        // cancelled dialog (empty grantResults) or another request code stores an empty id.
        if (1 == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            String imei = DeviceInfo.getDeviceId();
            SdkConfig.imei = TextUtils.isEmpty(imei) ? "" : imei;
        } else {
            SdkConfig.imei = "";
        }
        requestInit();
    }

    private void requestInit() {
        // Both requests are sent without waiting for each other, and their results reach the two
        // observers in any order.
        checkHwCode();
        RetrofitUtils.getInstance().init(RequestBuilder.create().build(), new InitResultObserver(this));
        Logger.logInfo("FQSDK_LOG", "init: 发送了Https请求");
    }

    private void checkHwCode() {
        RetrofitUtils.getInstance().hwCodeCheck(RequestBuilder.create().createWithParams(null), new SdkStateObserver(this));
    }

    /**
     * Checks run in priority order. closeState 1 opens closeUrl and fails init. updateState 2
     * applies no config and shows a one-button dialog that fails init. updateState 1 applies
     * config and shows a dialog whose buttons both succeed. Any other reply applies config and
     * succeeds at once. For example, closeState "0" with updateState "0" reaches the last branch.
     */
    void handleInitResult(ResultInitBody body) {
        if ("1".equals(body.getCloseState())) {
            openBrowser(body.getCloseUrl());
            onInitFail();
        } else if ("2".equals(body.getUpdateState())) {
            showUpdateDialog(body.getUpdateUrl());
        } else if ("1".equals(body.getUpdateState())) {
            showForcedUpdateDialog(body.getUpdateUrl());
            applyInitConfig(body);
        } else {
            applyInitConfig(body);
            onInitSuccess();
        }
    }

    private void applyInitConfig(ResultInitBody body) {
        // Any value other than "1", null included, leaves floatDisabled false.
        if ("1".equals(body.getIsFloatDisable())) {
            //悬浮窗开关全局变量
            SdkConfig.floatDisabled = true;
        } else {
            SdkConfig.floatDisabled = false;
        }

        SdkConfig.linkQq = body.getLinkQq();
        SdkConfig.linkTel = body.getLinkTel();
        SdkConfig.h5GameUrl = body.getH5GameUrl();//h5游戏地址
        // The H5 URL is also saved under sH5GameUrl in the data preferences. WebGameActivity reads
        // it back when serverStatus is neither 0 nor 1.
        getSharedPreferences("data", MODE_PRIVATE).edit().putString("sH5GameUrl", body.getH5GameUrl()).apply();

        SdkConfig.serverStatus = body.getServerStatus();
//        TDParams服务器返回
        if(!body.getAdPrams().equals("")&&body.getAdPrams().length()>20)
        {
            // The value is parsed as a query string such as td_app_id=A&td_game_id=B, and pairs
            // with other keys are ignored. A matching key with no '=' throws
            // ArrayIndexOutOfBoundsException, which is caught below with a toast; ids already set
            // stay set. Values of 20 characters or fewer are skipped entirely.
            try{
                String[] sParams=body.getAdPrams().split("&");
                for(int i=0;i<sParams.length;i++){
                    if(sParams[i].split("=")[0].equals("td_app_id"))
                    {
                        SdkConfig.tdAppId=sParams[i].split("=")[1];
                    }
                    if(sParams[i].split("=")[0].equals("td_game_id"))
                    {
                        SdkConfig.tdGameId=sParams[i].split("=")[1];
                    }

                }
                // The device id is read only when the ad parameters were long enough to be parsed,
                // and only if parsing did not throw first.
                SdkConfig.tdDeviceId=TalkingDataAppCpa.getDeviceId(this);

            }catch (Exception e) {//异常处理
                ToastUtils.show("ID配置错误");
                e.printStackTrace();
            }

        }
    }

    /**
     * 初始化第三方sdk
     */
    void initThirdParty(Context context) {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setTdAppId(SdkConfig.tdAppId+ "&" +SdkConfig.tdGameId);
        // Both ids must be non-empty and longer than 10 characters. Otherwise neither analytics
        // SDK starts and talkingDataInitialized keeps its previous value.
        if(!SdkConfig.tdAppId.equals("") && !SdkConfig.tdGameId.equals("")&&
                SdkConfig.tdAppId.length()>10&&SdkConfig.tdGameId.length()>10) {
            //接入TalkingData
            TalkingDataAppCpa.init(context, SdkConfig.tdAppId, SdkConfig.channelId);
            TalkingDataGA.init(context, SdkConfig.tdGameId, SdkConfig.channelId);
            talkingDataInitialized = true;
        }
    }

    private void openBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // The stock browser component is tried first. If it is missing, the component is cleared
        // so any app handling ACTION_VIEW for the URL can open it; if none exists, the second
        // startActivity throws.
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setComponent(null);
            startActivity(intent);
        }
    }

    private void showUpdateDialog(final String url) {
        // The dialog cannot be cancelled and has one button, so the user must tap it; that opens
        // the URL and reports init as failed.
        new AlertDialog.Builder(this)
                .setTitle(ResourceUtils.getResId("update_title", "string"))
                .setCancelable(false)
                .setPositiveButton(ResourceUtils.getResId("update", "string"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openBrowser(url);
                        onInitFail();
                    }
                })
                .create().show();
    }

    private void showForcedUpdateDialog(final String url) {
        // Both buttons report success and only the positive one opens the URL. handleInitResult
        // has already applied the server config before this dialog appears.
        new AlertDialog.Builder(this)
                .setTitle(ResourceUtils.getResId("update_title", "string"))
                .setCancelable(false)
                .setPositiveButton(ResourceUtils.getResId("update", "string"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openBrowser(url);
                        onInitSuccess();
                    }
                })
                .setNegativeButton(ResourceUtils.getResId("cancel", "string"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onInitSuccess();
                    }
                })
                .create().show();
    }

    final void onInitSuccess() {
        // Both this method and onInitFail set initDone. The screen closes only after
        // onSdkStateReady has also run.
        SdkController.initCallback.onSuccess(ResourceUtils.getString(ResourceUtils.getResId("init_success", "string")));
        initDone = true;
        finishIfReady();
    }

    final void onInitFail() {
        SdkController.initCallback.onFail(ResourceUtils.getString(ResourceUtils.getResId("init_fail", "string")));
        initDone = true;
        finishIfReady();
    }
}
