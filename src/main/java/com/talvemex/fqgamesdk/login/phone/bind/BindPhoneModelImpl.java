/*
 * Implements the model by building each request with the RequestBuilder singleton and sending it
 * through the RetrofitUtils singleton, which reports the outcome to the observer passed in.
 */
package com.talvemex.fqgamesdk.login.phone.bind;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.utils.RequestBuilder;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;

import org.json.JSONObject;

public class BindPhoneModelImpl implements BindPhoneContract.BindPhoneModel {

    @Override
    public void requestVerificationCode(String telPhone, Observer<ResultContent<JSONObject>> observer) {
        // The code request carries the verification_code_bind_phone string resource as its second
        // argument, alongside the phone number.
        RetrofitUtils.getInstance().getVerificationCode(RequestBuilder.getInstance().buildVerificationCodeRequest(
                telPhone, ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_bind_phone", "string"))), observer);
    }

    @Override
    public void bindPhone(String account, String phone, String code, Observer<ResultContent<JSONObject>> observer) {
        RetrofitUtils.getInstance().bindPhone(RequestBuilder.getInstance()
                .buildBindPhoneRequest(account, phone, code), observer);
    }

}
