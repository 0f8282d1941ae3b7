/*
 * Sends the visitor registration request and stores the resulting account locally, delegating the
 * network call to RetrofitUtils and the storage to AccountDatabase.
 */
package com.talvemex.fqgamesdk.login.visitor;

import com.talvemex.fqgamesdk.account.AccountDatabase;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultRegisterBody;
import com.talvemex.fqgamesdk.utils.RequestBuilder;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;

public class VisitorRegisterModelImpl implements VisitorRegisterContract.VisitorRegisterModel {

    @Override
    public void register(Observer<ResultContent<ResultRegisterBody>> observer) {
        // Visitor registration sends empty values for three parameters plus the visitor register
        // type from string resources; the observer receives the response.
        RetrofitUtils.getInstance().register(RequestBuilder.getInstance().buildRegisterParams("",
                "", ResourceUtils.getString(ResourceUtils.getResourceId("register_type_visitor", "string")), ""), observer);
    }

    @Override
    public void saveAccount(String uid, String account, String pwd, String token, String loginType, String phone) {
        AccountDatabase.saveAccount(uid, account, pwd, token, loginType, phone);
    }
}
