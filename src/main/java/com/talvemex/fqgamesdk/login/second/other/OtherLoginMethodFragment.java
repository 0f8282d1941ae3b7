/*
 * Offers a screen with two image buttons, and each button replaces the current content area with a
 * different login flow. onCreateView inflates the layout and looks up the views by name through
 * ResourceUtils. onActivityCreated then sets the title. onClick picks a branch by comparing the
 * clicked view's id with ids resolved in the same way. Each navigation method builds the target
 * fragment, creates a presenter for it with a new model, and replaces whatever sits in content_fl,
 * so this fragment leaves that container as soon as either button is pressed.
 */
package com.talvemex.fqgamesdk.login.second.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvemex.fqgamesdk.base.BaseFragment;
import com.talvemex.fqgamesdk.login.fqaccount.FqAccountLoginModel;
import com.talvemex.fqgamesdk.login.fqaccount.FqAccountPresenter;
import com.talvemex.fqgamesdk.login.fqaccount.FqAccountRegisterOrLoginFragment;
import com.talvemex.fqgamesdk.login.phone.PhoneLoginFragment;
import com.talvemex.fqgamesdk.login.phone.PhoneLoginPresenter;
import com.talvemex.fqgamesdk.login.phone.PhoneUserCheckModel;
import com.talvemex.fqgamesdk.utils.FragmentUtils;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

/**
 * 其他登录方式界面
 */
public class OtherLoginMethodFragment extends BaseFragment implements View.OnClickListener{

    private TextView titleTv;
    private ImageView phoneLoginIv;
    private ImageView fqAccountLoginIv;

    public static OtherLoginMethodFragment newInstance() {
        return new OtherLoginMethodFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layouts and ids are resolved by their string names through ResourceUtils, so renaming a
        // resource in XML is not caught at compile time and shows up only when this code runs.
        View view = inflater.inflate(ResourceUtils.getResourceId("fragment_other_login_method","layout"), container, false);
        // The fragment passes itself as the touch listener, so BaseFragment must implement
        // View.OnTouchListener, because this class declares only OnClickListener.
        view.setOnTouchListener(this);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView has already called initViews, so titleTv is set; setText is
        // given a string resource id here, not text.
        titleTv.setText(ResourceUtils.getResourceId("please_select_the_login_method","string"));
    }

    private void initViews(View view) {
        titleTv = view.findViewById(ResourceUtils.getResourceId("title_tv","id"));
        phoneLoginIv = view.findViewById(ResourceUtils.getResourceId("phone_login_iv","id"));
        fqAccountLoginIv = view.findViewById(ResourceUtils.getResourceId("fq_account_login_iv","id"));

        phoneLoginIv.setOnClickListener(this);
        fqAccountLoginIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids are looked up again on every click, and any view other than the two image buttons
        // falls through with no action.
        if (view.getId() == ResourceUtils.getResourceId("phone_login_iv","id")) {
            navigateToPhoneLogin();
        } else if (view.getId() == ResourceUtils.getResourceId("fq_account_login_iv","id")) {
            navigateToFqAccountLogin();
        }
    }

    private void navigateToPhoneLogin() {
        PhoneLoginFragment phoneLoginFragment = PhoneLoginFragment.newInstance();
        PhoneUserCheckModel phoneUserCheckModel = new PhoneUserCheckModel();
        // The new presenter is not stored here, so any link between it and the fragment has to be
        // made inside its constructor.
        new PhoneLoginPresenter(phoneLoginFragment, phoneUserCheckModel);
        // FragmentUtils swaps the new screen into content_fl using the fragment manager this
        // fragment is attached to.
        FragmentUtils.replaceFragment(getFragmentManager(), phoneLoginFragment, ResourceUtils.getResourceId("content_fl","id"));
    }

    private void navigateToFqAccountLogin() {
        FqAccountRegisterOrLoginFragment fqAccountRegisterOrLoginFragment = FqAccountRegisterOrLoginFragment.newInstance();
        Bundle bundle = new Bundle();
        // The register-or-login screen receives true under the key named by key_is_login_view; no
        // account name is passed, unlike the same navigation from the switch-account screen.
        bundle.putBoolean(ResourceUtils.getString(ResourceUtils.getResourceId("key_is_login_view","string")), true);
        fqAccountRegisterOrLoginFragment.setArguments(bundle);
        FqAccountLoginModel fqAccountLoginModel = new FqAccountLoginModel();
        new FqAccountPresenter(fqAccountRegisterOrLoginFragment, fqAccountLoginModel);
        FragmentUtils.replaceFragment(getFragmentManager(), fqAccountRegisterOrLoginFragment, ResourceUtils.getResourceId("content_fl","id"));
    }
}
