/*
 * Takes the reply to a reset-password request and shows one toast for each known response code. A
 * transport error in onError shows the same recover_pwd_fail text that code 30020 shows. Unknown
 * codes show nothing. No branch changes the screen step, so the password step stays visible after
 * both success and failure.
 */
package com.talvemex.fqgamesdk.login.phone.recover;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

class RecoverPwdObserver implements Observer<ResultContent<JSONObject>> {

    final RecoverPwdPresenterImpl presenter;

    RecoverPwdObserver(RecoverPwdPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResultContent<JSONObject> jsonObjectResultContent) {
        handleRecoverResult(jsonObjectResultContent);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("recover_pwd_fail", "string")));
    }

    @Override
    public void onComplete() {

    }

    /**
     * Codes are matched as exact strings. For example, a code of 0 would not match 00000 and would
     * fall through to default. A null code would throw NullPointerException in the switch.
     */
    public void handleRecoverResult(ResultContent<JSONObject> resultContent) {
        String responseCode = resultContent.getHead().getResponseCode();
        switch (responseCode) {
            case "00000":
                //成功重置密码
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("recover_pwd_successs", "string")));
                break;
            case "30018":
                //验证码过期
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("verification_code_expired", "string")));
                break;
            case "30045":
                //手机号不存在
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("phone_num_no_exist", "string")));
                break;
            case "30020":
                //重置密码失败
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("recover_pwd_fail", "string")));
                break;
            case "30017":
                //验证码错误
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("verification_code_error", "string")));
                break;
            default:
                break;
        }
    }
}
