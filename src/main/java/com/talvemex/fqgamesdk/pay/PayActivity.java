/*
 * Hosts the payment flow for a PaymentInfo passed in the launching Intent. onCreate checks the
 * bill number, amount and uid, then wires a PayPresenterImpl and starts the server pay check. The
 * check's outcome comes back through the PayView methods. These hand the order to HMS and close
 * the screen, open a web payment fragment in content_fl, or report failure to
 * SdkController.payCallback and close the screen.
 */
package com.talvemex.fqgamesdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.talvemex.fqgamesdk.base.BaseActivity;
import com.talvemex.fqgamesdk.bean.cp.PaymentInfo;
import com.talvemex.fqgamesdk.common.SdkController;
import com.talvemex.fqgamesdk.newclass.HuaweiSdkManager;
import com.talvemex.fqgamesdk.pay.web.WebPayFragment;
import com.talvemex.fqgamesdk.utils.FragmentUtils;
import com.talvemex.fqgamesdk.utils.KeyboardAdjuster;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.ToastUtils;

public class PayActivity extends BaseActivity implements PayContract.PayView {
    private PayContract.PayPresenter presenter;
    private PaymentInfo paymentInfo;

    public PayActivity() {
    }

    /**
     * onCreate reads the order back under the same "paymentInfo" key.
     */
    public static Intent createIntent(Activity activity, PaymentInfo paymentInfo) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("paymentInfo", paymentInfo);
        return intent;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceUtils.getResId("activity_pay", "layout"));
        this.paymentInfo = this.getIntent().getParcelableExtra("paymentInfo");
        // A failed check has already called finish, so the isFinishing test stops onCreate before
        // any request is sent.
        this.validateInput();
        if (this.isFinishing()) {
            return;
        }
        PayCheckApiImpl api = new PayCheckApiImpl();
        PayContract.PayPresenter presenter = new PayPresenterImpl(this, api);
        // The PayPresenterImpl constructor has already stored the presenter through setPresenter.
        // handleBack sends the pay check for this order's uid, and its result arrives on one of
        // the PayView methods below.
        presenter.handleBack();
        KeyboardAdjuster.attach(this);
    }

    private void validateInput() {
        // The bill number, order amount and uid must all be non-empty. If any of them is null or
        // empty, the user sees this toast, and onPaymentFail toasts again, calls the game's pay
        // callback and finishes.
        if (!TextUtils.isEmpty(this.paymentInfo.getCpBillNo()) && !TextUtils.isEmpty(this.paymentInfo.getOrderAmount()) && !TextUtils.isEmpty(this.paymentInfo.getUid())) {
        } else {
            this.showToast(ResourceUtils.getString(ResourceUtils.getResId("fill_in_completely", "string")));
            this.onPaymentFail(ResourceUtils.getString(ResourceUtils.getResId("fill_in_completely", "string")));
            this.finish();
        }
    }

    public void setPresenter(PayContract.PayPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Closes this screen right after handing over the order, without waiting for a payment result.
     */
    public void payWithHms() {
        HuaweiSdkManager.pay(this.paymentInfo);
        this.finish();
    }

    @Override
    public void openWebPay(String payUrl) {
        WebPayFragment webPayFragment = WebPayFragment.newInstance();
        Bundle bundle = new Bundle();
        // The fragment's arguments hold the bank-card flag, set to false, and the URL under keys
        // taken from string resources, plus the order under "paymentInfo".
        bundle.putBoolean(ResourceUtils.getString(ResourceUtils.getResId("key_is_bank_card_web_pay", "string")), false);
        bundle.putString(ResourceUtils.getString(ResourceUtils.getResId("key_pay_url", "string")), payUrl);
        bundle.putParcelable("paymentInfo", paymentInfo);
        webPayFragment.setArguments(bundle);
        FragmentUtils.replaceFragment(this.getSupportFragmentManager(), webPayFragment, ResourceUtils.getResId("content_fl", "id"));
    }

    public String getUid() {
        // Returns an empty string when no order was read.
        return this.paymentInfo != null ? this.paymentInfo.getUid() : "";
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void showToast(String message) {
        ToastUtils.show(message);
    }


    public void onPaymentFail(String failMessage) {
        ToastUtils.show(failMessage);
        // The null check lets the failure still toast and close the screen when no pay callback is
        // set.
        if (SdkController.payCallback != null) {
            SdkController.payCallback.onFail(failMessage);
        }
        finish();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so it does not close this screen.
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }

    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }
}
