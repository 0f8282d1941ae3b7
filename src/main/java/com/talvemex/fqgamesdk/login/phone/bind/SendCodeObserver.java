/*
 * Receives the server reply to a verification-code request and shows a toast through the
 * presenter's view for each of four known response codes. Nothing here touches the countdown,
 * which the presenter has already started.
 */
package com.talvemex.fqgamesdk.login.phone.bind;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

class SendCodeObserver implements Observer<ResultContent<JSONObject>> {

    final BindPhonePresenterImpl presenter;

    SendCodeObserver(BindPhonePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResultContent<JSONObject> value) {
        handleResponse(value);
    }


    public void handleResponse(ResultContent<JSONObject> value) {
        String responseCode = value.getHead().getResponseCode();
        // Each listed code maps to its own string resource, including success at 00000, and an
        // unlisted code shows no toast. No case closes the page, unlike the bind reply.
        switch (responseCode) {
            case "00000":
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_sent", "string")));
                break;
            case "30016":
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_exist", "string")));
                break;
            case "30015":
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_send_error", "string")));
                break;
            case "30014":
                presenter.view.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verify_type_error", "string")));
                break;
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

}
