/*
 * Presenter for the first login page that turns each button click directly into the matching
 * navigation on its view.
 */
package com.talvemex.fqgamesdk.login.first;

public class FirstLoginPresenter implements FirstLoginContract.Presenter {
    private FirstLoginContract.View view;
    private FirstLoginModel model;

    /**
     * The presenter registers itself with the view, so callers need not keep the instance.
     */
    public FirstLoginPresenter(FirstLoginContract.View view, FirstLoginModel model) {
        this.view = view;
        this.model = model;
        // Done last, so the view receives a presenter whose fields are already set.
        this.view.setPresenter(this);
    }

    @Override
    public void onVisitorLoginClick() {
        view.navigateToVisitorRegister();
    }

    @Override
    public void onPhoneLoginClick() {
        view.navigateToPhoneLogin();
    }

    @Override
    public void onFqAccountLoginClick() {
        view.navigateToFqAccountLogin();
    }

    /**
     * Empty: back events that reach this presenter are ignored.
     */
    @Override
    public void handleBack() {

    }
}
