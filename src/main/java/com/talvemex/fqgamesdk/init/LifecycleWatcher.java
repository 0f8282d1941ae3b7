/*
 * Application-wide activity lifecycle listener created by InitActivity. On each resume it compares
 * the resumed activity's class name with InitActivity's manifest list and with its login and pay
 * list. When an activity stops it asks ResourceUtils whether the app is still in the foreground.
 * The remaining callbacks have empty bodies.
 */
package com.talvemex.fqgamesdk.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.talvemex.fqgamesdk.utils.ResourceUtils;

class LifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    final InitActivity activity;

    LifecycleWatcher(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        String name = activity.getClass().getName();
        boolean isAppActivity = false;
        // Both lists must already have been filled by InitActivity.collectActivityNames. Each loop
        // compares fully qualified names exactly and stops at the first match.
        for (String cls : this.activity.manifestActivities) {
            if (name.equals(cls)) {
                isAppActivity = true;
                break;
            }
        }

        for (String cls : this.activity.loginAndPayActivities) {
            if (name.equals(cls)) {
                break;
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!ResourceUtils.isAppForeground()) {
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
