package com.talvemex.fqgamesdk.login.visitor;

import com.talvemex.fqgamesdk.base.BackHandler;
import com.talvemex.fqgamesdk.base.BaseView;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultRegisterBody;

import io.reactivex.Observer;

/**
 * This interface declares the actions for the visitor login registration.
 */
public interface VisitorRegisterContract {

    /**
     * The presenter drives this view. The screen shows the issued account and password before
     * reporting success.
     */
    interface VisitorRegisterView extends BaseView<VisitorRegisterPresenter> {

        /**
         * Receives the registered user name, which is shown as the account.
         */
        void showAccount(String account);

        void showPassword(String password);

        void showCredentials(String uid, String token);

        void showError(String errorMessage);
    }

    interface VisitorRegisterPresenter extends BackHandler {

        void register();
    }

    /**
     * In VisitorRegisterModelImpl, saveAccount only persists the account locally. The fourth
     * argument is saved as the token there.
     */
    interface VisitorRegisterModel {
        //调用register
        void register(Observer<ResultContent<ResultRegisterBody>> observer);

        void saveAccount(String uid, String account, String pwd, String token, String loginType, String phone);
    }
}
