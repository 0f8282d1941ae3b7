/*
 * Receives the result of checking whether a phone number already has an account and routes the
 * user to the matching screen. On the success code, a status equal to the value_true string
 * resource opens the login-again screen, and any other status opens registration. Both screens
 * receive the phone number kept from the request.
 */
package com.talvemex.fqgamesdk.login.phone;

import com.talvemex.fqgamesdk.bean.result.ResultCheckUserPhoneBody;
import com.talvemex.fqgamesdk.bean.result.ResultContent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import static com.talvemex.fqgamesdk.utils.ResourceUtils.getResId;
import static com.talvemex.fqgamesdk.utils.ResourceUtils.getString;

class PhoneCheckUserObserver implements Observer {

    final PhoneLoginPresenter presenter;
    final String phoneNum;

    PhoneCheckUserObserver(PhoneLoginPresenter presenter, String phoneNum) {
        this.presenter = presenter;
        this.phoneNum = phoneNum;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        handleResponse((ResultContent) o);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showToast(getString(getResId("login_fail_please_check_network", "string")));
    }

    @Override
    public void onComplete() {

    }

    public void handleResponse(ResultContent<ResultCheckUserPhoneBody> content) {
        String code = content.getHead().getResponseCode();
        switch (code) {
            case "00000":
                // The resource string sits on the left of equals, so a null status goes to
                // registration instead of throwing.
                if (getString(getResId("value_true", "string")).equals(content.getBody().getStatus())) {
                    presenter.view.jumpToLoginAgain(phoneNum);
                } else {
                    presenter.view.jumpToRegister(phoneNum);
                }
                break;
            case "30010":
                presenter.view.showToast(getString(getResId("request_params_error", "string")));
                break;
        }
    }
}
