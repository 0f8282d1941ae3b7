/*
 * Checks the phone number typed into the view. If the number is non-empty and passes isPhoneValid,
 * it starts the server check, whose observer later chooses between registration and login-again.
 */
package com.talvemex.fqgamesdk.login.phone;

import android.text.TextUtils;

import static com.talvemex.fqgamesdk.utils.ResourceUtils.getResId;
import static com.talvemex.fqgamesdk.utils.ResourceUtils.getString;
import static com.talvemex.fqgamesdk.utils.ResourceUtils.isPhoneValid;

public class PhoneLoginPresenter implements PhoneLoginContract.Presenter {
    PhoneLoginContract.View view;
    private PhoneLoginContract.Model model;

    public PhoneLoginPresenter(PhoneLoginContract.View view, PhoneLoginContract.Model model) {
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void onNextClick() {
        String phoneNum = view.getPhoneNumber();
        // Empty input is tested first so that an empty field gets its own message instead of the
        // invalid-number one.
        if (TextUtils.isEmpty(phoneNum)) {
            view.showToast(getString(getResId("phone_number_can_not_be_empty", "string")));
        } else if (!isPhoneValid(phoneNum)) {
            view.showToast(getString(getResId("please_enter_the_correct_phone_number", "string")));
        } else {
            // A new observer is made per tap and carries this exact number, so the next screen
            // receives the number that was checked even if the field changes meanwhile.
            model.checkUserPhone(phoneNum, new PhoneCheckUserObserver(this, phoneNum));
        }
    }

    @Override
    public void handleBack() {

    }
}
