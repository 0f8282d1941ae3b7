/*
 * Implements the platform account model: RequestBuilder builds the request parameters, the
 * RetrofitUtils singleton sends them, and the caller's observer receives the reply. Login and
 * register each tag the request with a type string read from resources, while saving goes to
 * AccountDatabase.
 */
package com.talvemex.fqgamesdk.login.fqaccount;

import com.talvemex.fqgamesdk.account.AccountDatabase;
import com.talvemex.fqgamesdk.utils.RequestBuilder;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;

public class FqAccountLoginModel implements FqAccountContract.Model {

    /**
     * The password arrives already encrypted by the presenter.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void login(String account, String pwd, Observer observer) {
        // The type comes from the login_type_fq_account string, the same value the account page
        // uses to filter saved accounts.
        RetrofitUtils.getInstance().login(RequestBuilder.getInstance().createLoginParams(account, pwd,
                ResourceUtils.getString(ResourceUtils.getResId("login_type_fq_account", "string"))), observer);
    }

    /**
     * The account is registered without a phone number.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void register(String account, String pwd, Observer observer) {
        // The raw Observer is passed through unchanged, which is why the unchecked warning is
        // suppressed; the empty string takes the phone slot.
        RetrofitUtils.getInstance().register(RequestBuilder.getInstance().buildRegisterParams(account, pwd,
                ResourceUtils.getString(ResourceUtils.getResId("register_type_fq_account", "string")), ""), observer);
    }

    /**
     * Saves the account locally, with no network call.
     */
    @Override
    public void saveLoginInfo(String uid, String account, String pwd, String token, String loginType, String phone) {
        AccountDatabase.saveAccount(uid, account, pwd, token, loginType, phone);
    }
}
