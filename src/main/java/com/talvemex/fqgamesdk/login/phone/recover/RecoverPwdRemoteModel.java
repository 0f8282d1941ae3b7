/*
 * Sends the forgot-password network calls through the shared RetrofitUtils instance. Each request
 * body is built with RequestBuilder, and the caller's observer is passed straight through.
 */
package com.talvemex.fqgamesdk.login.phone.recover;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.utils.RequestBuilder;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;

import org.json.JSONObject;

public class RecoverPwdRemoteModel implements RecoverPwdContract.RecoverPwdModel {
    @Override
    public void requestVerificationCode(String phone, Observer<ResultContent<JSONObject>> observer) {
        // The verification_code_forget_pwd string tags the request with its purpose. The
        // code-login model sends the same call with verification_code_phone_login instead.
        RetrofitUtils.getInstance().getVerificationCode(
                RequestBuilder.create().verificationCode(phone, ResourceUtils.getString(ResourceUtils.getIdentifier("verification_code_forget_pwd", "string"))), observer);
    }

    @Override
    public void resetPassword(String phone, String code, String pwd, Observer<ResultContent<JSONObject>> observer) {
        RetrofitUtils.getInstance().recoverPwd(RequestBuilder.create().recoverPwd(phone, code, pwd), observer);
    }
}
