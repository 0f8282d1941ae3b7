/*
 * Sends a phone-number check to the server through the shared RetrofitUtils instance, building the
 * request with RequestBuilder and passing the caller's observer straight through so the reply
 * reaches it directly.
 */
package com.talvemex.fqgamesdk.login.phone;

import com.talvemex.fqgamesdk.bean.result.ResultCheckUserPhoneBody;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.utils.RequestBuilder;
import com.talvemex.fqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;

public class PhoneUserCheckModel implements PhoneLoginContract.Model {
    @Override
    public void checkUserPhone(String phoneNum, Observer<ResultContent<ResultCheckUserPhoneBody>> observer) {
        RetrofitUtils.getInstance().checkUserPhone(RequestBuilder.create().phone(phoneNum), observer);
    }
}
