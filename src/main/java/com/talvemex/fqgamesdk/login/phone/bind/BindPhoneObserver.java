/*
 * Receives the server reply to a bind request and reports it through the presenter's view. A reply
 * is dispatched on the response code in its head, and an error callback shows a generic failure
 * toast.
 */
package com.talvemex.fqgamesdk.login.phone.bind;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

class BindPhoneObserver implements Observer<ResultContent<JSONObject>> {

    final BindPhonePresenterImpl presenter;

    BindPhoneObserver(BindPhonePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResultContent<JSONObject> value) {
        handleResponse(value);
    }

    public void handleResponse(ResultContent<JSONObject> resultContent) {
        // Only 00000 closes the page; the three other listed codes show their toast and leave the
        // screen open, and any unlisted code shows nothing.
        switch (resultContent.getHead().getResponseCode()) {
            case "00000":
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("bind_phone_succcess", "string")));
                presenter.view.closePage();
                break;
            case "30018":
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_expired", "string")));
                break;
            case "30044":
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("phone_occupied", "string")));
                break;
            case "30017":
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_error", "string")));
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        // Covers failures where no ResultContent arrives, so there is no response code to switch
        // on.
        presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("bind_phone_faild", "string")));

    }

    @Override
    public void onComplete() {

    }

}
