/*
 * Validates the view's input before calling the model. Both actions first require a phone number
 * accepted by ResourceUtils.isPhoneNumber, and binding also requires a non-empty code. Each
 * request gets a fresh observer that reaches back to this presenter's view to show the outcome.
 */
package com.talvemex.fqgamesdk.login.phone.bind;

import android.text.TextUtils;

import com.talvemex.fqgamesdk.utils.ResourceUtils;

public class BindPhonePresenterImpl implements BindPhoneContract.BindPhonePresenter {

    /**
     * Package-private so SendCodeObserver and BindPhoneObserver can reach the view.
     */
    BindPhoneContract.BindPhoneView view;
    private BindPhoneContract.BindPhoneModel model;

    public BindPhonePresenterImpl(BindPhoneContract.BindPhoneView view, BindPhoneContract.BindPhoneModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void handleBack() {
    }

    @Override
    public void requestCode() {
        String phoneNumber = view.getPhone();
        if (!ResourceUtils.isPhoneNumber(phoneNumber)) {
            view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("please_enter_the_correct_phone_number", "string")));
        } else {
            // The countdown starts before the request is sent and runs to its end whatever the
            // reply, so the button stays disabled for the full period.
            view.startCountDown();
            model.requestVerificationCode(phoneNumber, new SendCodeObserver(this));
        }
    }

    @Override
    public void submitBind(String accountJson) {
        String phoneNumber = view.getPhone();
        if (!ResourceUtils.isPhoneNumber(phoneNumber)) {
            view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("please_enter_the_correct_phone_number", "string")));
        } else {
            String code = view.getCode();
            if (TextUtils.isEmpty(code)) {
                view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("please_enter_verification_code", "string")));
            } else {
                model.bindPhone(accountJson, phoneNumber, code, new BindPhoneObserver(this));
            }
        }
    }

}
