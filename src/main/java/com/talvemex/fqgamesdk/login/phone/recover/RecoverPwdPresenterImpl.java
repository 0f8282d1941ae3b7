/*
 * Drives the forgot-password flow between the view and the model. Requesting a code checks the
 * phone, starts the view's countdown and sends the request. The next-step action checks the phone
 * and code and stores them in fields. resetPassword then reads only the new password and sends it
 * with those stored values, so goToNextStep must succeed first.
 */
package com.talvemex.fqgamesdk.login.phone.recover;

import android.text.TextUtils;

import com.talvemex.fqgamesdk.utils.PwdEncryptUtils;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

public class RecoverPwdPresenterImpl implements RecoverPwdContract.RecoverPwdPresenter{

    private String phoneNum;
    private String verificationCode;
    RecoverPwdContract.RecoverPwdView view;
    private RecoverPwdContract.RecoverPwdModel model;

    @Override
    public void handleBack() {

    }

    public RecoverPwdPresenterImpl(RecoverPwdContract.RecoverPwdView view, RecoverPwdContract.RecoverPwdModel model) {
        this.view = view;
        this.model = model;
        // Registers with the view so the fragment's clicks reach this presenter. The view must
        // exist before construction.
        this.view.setPresenter(this);
    }

    @Override
    public void requestVerificationCode() {
        String phone = view.getPhone();
        if(!ResourceUtils.isValidPhone(phone)) {
            view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("please_enter_the_correct_phone_number", "string")));
        } else {
            // The countdown starts before the reply arrives, and neither observer resets it.
            view.startCountDown();
            model.requestVerificationCode(phone, new RecoverCodeObserver(this));
        }
    }

    /**
     * 执行下一步流程，即检查输入的手机号以及验证码，有效则显示重置密码界面
     */
    @Override
    public void goToNextStep() {
        phoneNum = view.getPhone();
        //检验手机号码的有效性
        if(!ResourceUtils.isValidPhone(phoneNum)) {
            view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("please_enter_the_correct_phone_number", "string")));
        } else {
            //检验验证码是否为空
            verificationCode = view.getCode();
            if(TextUtils.isEmpty(verificationCode)) {
                view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("please_enter_verification_code", "string")));
            } else {
                //输入的手机号码以及验证码有效，显示重置密码界面
                view.showPwdStep();
            }
        }
    }

    @Override
    public void resetPassword() {
        String newPwd = view.getNewPwd();
        // The check uses the trimmed input. For example, with pwd_min_length set to 6, a
        // five-character password shows pwd_length and nothing is sent.
        if(newPwd.length() < ResourceUtils.getInteger(ResourceUtils.getIdentifier("pwd_min_length", "integer"))) {
            view.showToast(ResourceUtils.getString(ResourceUtils.getIdentifier("pwd_length", "string")));
        } else {
            //执行重置密码请求
            String encryptedPwd = PwdEncryptUtils.encrypt(newPwd);
            // phoneNum and verificationCode come from the last successful goToNextStep. Only the
            // value returned by PwdEncryptUtils is sent.
            model.resetPassword(phoneNum, verificationCode, encryptedPwd, new RecoverPwdObserver(this));
        }
    }
}
