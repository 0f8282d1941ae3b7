/*
 * Connects a PayView to a PayCheckApi and registers itself on the view as soon as it is built.
 */
package com.talvemex.fqgamesdk.pay;

/**
 *
 * @description: 支付presenter
 **/
public class PayPresenterImpl implements PayContract.PayPresenter {
    PayContract.PayView view;
    private PayContract.PayCheckApi api;

    public PayPresenterImpl(PayContract.PayView view, PayContract.PayCheckApi api) {
        this.view = view;
        this.api = api;
        view.setPresenter(this);
    }

    @Override
    public void handleBack() {
        this.api.checkPayment(this.view.getUid(), new PayCheckCallback(this));
    }
}
