/*
 * Implements the code-login model. Network calls go through the shared RetrofitUtils client with
 * RequestBuilder bodies, and accounts are stored through AccountDatabase. Each network method
 * passes the caller's observer straight through, so results arrive only there.
 */
package com.talvemex.fqgamesdk.login.phone.register;

import com.talvemex.fqgamesdk.account.AccountDatabase;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultLoginBody;
import com.talvemex.fqgamesdk.utils.RequestBuilder;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;

import org.json.JSONObject;

public class PhoneRegisterRemoteModel implements PhoneRegisterContract.PhoneRegisterModel {
    @Override
    public void requestVerificationCode(String phone, Observer<ResultContent<JSONObject>> observer) {
        // The verification_code_phone_login string marks the purpose of this code request, setting
        // it apart from the forgot-password request that uses the same call.
        RetrofitUtils.getInstance().getVerificationCode(RequestBuilder.create()
                .verificationCode(phone, ResourceUtils.getString(ResourceUtils.getIdentifier("verification_code_phone_login", "string"))), observer);
    }

    @Override
    public void loginWithCode(String phone, String code, Observer<ResultContent<ResultLoginBody>> observer) {
        // Uses the general login call, passing the code and the login_type_phone_verification_code
        // type string.
        RetrofitUtils.getInstance().login(RequestBuilder.create()
                    .login(phone, code, ResourceUtils.getString(ResourceUtils.getIdentifier("login_type_phone_verification_code", "string"))), observer);
    }

    @Override
    public void saveLoginInfo(String uid, String account, String pwd, String token, String loginType, String phone) {
        // The argument order must match AccountDatabase.saveAccount: uid, account, pwd, token,
        // loginType, phone.
        AccountDatabase.saveAccount(uid, account, pwd, token, loginType, phone);
    }
}
