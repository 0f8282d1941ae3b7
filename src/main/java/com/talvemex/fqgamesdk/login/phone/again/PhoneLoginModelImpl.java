/*
 * Carries out the Model role of the re-login screen. It builds requests with RequestBuilder, sends
 * them through the RetrofitUtils instance, and stores accounts in AccountDatabase. Results come
 * back to the caller's Observer, not as return values.
 */
package com.talvemex.fqgamesdk.login.phone.again;

import com.talvemex.fqgamesdk.account.AccountDatabase;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultLoginBody;
import com.talvemex.fqgamesdk.utils.RequestBuilder;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;

import org.json.JSONObject;

public class PhoneLoginModelImpl implements PhoneLoginAgainContract.Model {
    @Override
    public void requestVerificationCode(String phoneNum, Observer<ResultContent<JSONObject>> subscriber) {
        // The second argument of the request is the string resource verification_code_phone_login,
        // which tells the request what the code is for.
        RetrofitUtils.getInstance().getVerificationCode(RequestBuilder.getInstance().buildVerificationCodeRequest(phoneNum, ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_phone_login", "string"))),subscriber);
    }

    @Override
    public void login(String phoneNum, String credential, String loginTypeCode, Observer<ResultContent<ResultLoginBody>> subscriber) {
        // The credential and the type code go into the request unchanged, as the presenter
        // prepared them.
        RetrofitUtils.getInstance().login(RequestBuilder.getInstance().buildLoginRequest(phoneNum, credential, loginTypeCode), subscriber);
    }

    @Override
    public void saveAccount(String uid, String account, String pwd, String token, String loginType, String phone) {
        // All six values are handed to AccountDatabase in the same order.
        AccountDatabase.saveAccount(uid, account, pwd, token, loginType, phone);
    }

}
