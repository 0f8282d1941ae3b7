/*
 * Receives the visitor registration response and routes it to the presenter. A success code hands
 * the body to onRegisterBody. Three known error codes each show a localized message through the
 * presenter's view. Any stream error shows a toast. It reads the presenter's package-private view
 * field directly, so both classes must stay in the same package.
 */
package com.talvemex.fqgamesdk.login.visitor;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultRegisterBody;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RegisterResultObserver implements Observer<ResultContent<ResultRegisterBody>> {

    final VisitorRegisterPresenterImpl presenter;

    RegisterResultObserver(VisitorRegisterPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * The Disposable is not stored, so this observer cannot cancel the request.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResultContent<ResultRegisterBody> value) {
        handleResult(value);
    }

    /**
     * Any stream error shows only a generic login-failure toast; the view's showError is not used
     * on this path.
     */
    @Override
    public void onError(Throwable e) {
        ToastUtils.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("login_fail", "string")));
    }

    @Override
    public void onComplete() {

    }

    public void handleResult(ResultContent<ResultRegisterBody> resultContent) {
        String responseCode = resultContent.getHead().getResponseCode();
        // Codes not listed, for example 99999, fall through the switch, and the user sees nothing.
        switch (responseCode) {
            case "30022":
                presenter.view.showError(ResourceUtils.getString(ResourceUtils.getResourceId("register_exception", "string")));
                break;
            case "30010":
                presenter.view.showError(ResourceUtils.getString(ResourceUtils.getResourceId("request_params_error", "string")));
                break;
            case "30005":
                presenter.view.showError(ResourceUtils.getString(ResourceUtils.getResourceId("account_exist", "string")));
                break;
            case "00000":
                ResultRegisterBody registerBody = resultContent.getBody();
                presenter.onRegisterBody(registerBody);
                break;
        }
    }

}
