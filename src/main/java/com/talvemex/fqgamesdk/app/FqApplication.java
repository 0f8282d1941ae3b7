/*
 * Application subclass that, at process start, checks whether Huawei Mobile Services is installed
 * and new enough, stores the results in static flags, initializes ResourceUtils and publishes
 * itself as a static instance. hmsAgentInit reads that instance and those flags, so it must only
 * be called after onCreate has finished.
 */
package com.talvemex.fqgamesdk.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.ToastUtils;
import com.huawei.android.hms.agent.HMSAgent;

public class FqApplication extends MultiDexApplication {

    public static FqApplication app;

    public static boolean isShouldDisplayUserRealNameAuth = false;

    public static boolean isRealNameAuth = false;

    public static boolean isAdult = false;

    public static boolean isInstallHWS = true;

    public boolean isShouldDisplayUserRealNameAuthUI() {
        boolean flag = false;
        PackageManager pm = this.getPackageManager();
        try {
            PackageInfo packInfo = pm.getPackageInfo("com.huawei.hwid", PackageManager.GET_META_DATA);
            int versionCode = packInfo.versionCode;
            // Real-name UI is enabled only for a services versionCode of 30003300 or more; for
            // example 30003299 gives false.
            flag = versionCode >= 30003300;
            Log.i("FqApplication", "com.huawei.hwid versionCode:" + versionCode);

        } catch (Exception e) {
            Log.i("FqApplication", "未安装华为移动服务");
            // Any lookup failure, such as the package being absent, marks the services as missing
            // and leaves the flag false.
            isInstallHWS = false;
        }
        // Stores the result in the static field and also returns it.
        return isShouldDisplayUserRealNameAuth = flag;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isShouldDisplayUserRealNameAuthUI();
        ResourceUtils.init(this);
        // app is assigned last, so code run inside ResourceUtils.init still sees it as null.
        app = this;
    }

    public static void hmsAgentInit() {
        Log.i("FqApplication", "FqApplication.app.toString(): " + app.toString());
        // Both branches call HMSAgent.init; the missing-services case only adds a long toast and
        // an extra log line.
        if (!isInstallHWS) {
            ToastUtils.showLong("未安装华为移动服务");
            Log.i("FqApplication", "发现未安装华为移动服务!");
            boolean hmsInitResult = HMSAgent.init(app);

            Log.i("FqApplication", "hmsInitResult:" + hmsInitResult);
        } else {
            boolean hmsInitResult = HMSAgent.init(app);
            Log.i("FqApplication", "hmsInitResult:" + hmsInitResult);
        }

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (TRIM_MEMORY_UI_HIDDEN == level) {
            Log.i("FqApplication", "整个应用进入了后台");
        }
    }

}
