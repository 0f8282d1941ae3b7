/*
 * Links the visitor registration view and model: register starts the request with a
 * RegisterResultObserver, and a successful body comes back through onRegisterBody. That method
 * updates shared config, the screen and local storage.
 */
package com.talvemex.fqgamesdk.login.visitor;

import com.talvemex.fqgamesdk.bean.result.ResultRegisterBody;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

public class VisitorRegisterPresenterImpl implements VisitorRegisterContract.VisitorRegisterPresenter {

    VisitorRegisterContract.VisitorRegisterView view;
    private VisitorRegisterContract.VisitorRegisterModel model;

    public VisitorRegisterPresenterImpl(VisitorRegisterContract.VisitorRegisterView view,
                                        VisitorRegisterContract.VisitorRegisterModel model) {
        this.view = view;
        this.model = model;
        // The view gets its presenter here, so this constructor must run before the fragment's
        // onActivityCreated calls register.
        view.setPresenter(this);
    }

    @Override
    public void handleBack() {
    }

    @Override
    public void register() {
        model.register(new RegisterResultObserver(this));
    }

    final void onRegisterBody(ResultRegisterBody body) {
        SdkConfig.token = body.getToken();
        String userName = body.getUserName();
        String pwd = body.getPwd();
        // Account and password are shown before showCredentials, because that call may capture the
        // screen right away.
        view.showAccount(userName);
        view.showPassword(pwd);
        model.saveAccount(body.getUid(), userName,
                pwd,
                body.getToken(),
                ResourceUtils.getString(ResourceUtils.getResourceId("login_type_visitor", "string")), "");
        view.showCredentials(body.getUid(), body.getToken());
    }
}
