/*
 * Observes the role report request sent by SdkController.commitRole. When the server emits a
 * value, it copies the role's name, uid, level and server to TalkingData, but only if InitActivity
 * marks that library initialised. Errors and completion are ignored, and the emitted content
 * itself is never read.
 */
package com.talvemex.fqgamesdk.common;

import com.talvemex.fqgamesdk.bean.cp.RoleInfo;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.init.InitActivity;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TDGAAccount;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

final class RoleReportObserver implements Observer {

    final RoleInfo roleInfo;

    RoleReportObserver(RoleInfo info) {
        this.roleInfo = info;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        // The cast targets ResultContent, so an emitted value of any other type throws
        // ClassCastException before anything is reported.
        reportRole((ResultContent<JSONObject>) o);
    }

    public void reportRole(ResultContent<JSONObject> jsonObjectResultContent) {
        if (InitActivity.talkingDataInitialized) {
            // TalkingData 记录角色信息
            TalkingDataAppCpa.onCreateRole(roleInfo.getRoleName());
            TDGAAccount acc = TDGAAccount.setAccount(roleInfo.getUid());
            // 设置该账号的账号类型
            acc.setAccountType(TDGAAccount.AccountType.REGISTERED);
            // 设置等级
            try {
                // A level that is not a decimal integer, such as "12a" or null, is skipped, and
                // the server and name are still set.
                acc.setLevel(Integer.parseInt(roleInfo.getRoleLev()));
            } catch (NumberFormatException ignored) {
            }
            // 设置该账号所在的游戏服务器
            acc.setGameServer(roleInfo.getGameServerId());
            // 设置角色名称
            acc.setAccountName(roleInfo.getRoleName());
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
