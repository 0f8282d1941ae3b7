/*
 * Shows three login choices and forwards each button click to the presenter, which calls back into
 * one of the view's navigate methods. Each navigate method builds the next fragment, creates its
 * presenter with a fresh model, and puts that fragment into the content_fl container through the
 * fragment manager. setPresenter must run before the first click, since onClick uses the presenter
 * directly. Layouts, view ids and strings are all looked up by name through ResourceUtils.
 */
package com.talvemex.fqgamesdk.login.first;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvemex.fqgamesdk.base.BaseFragment;
import com.talvemex.fqgamesdk.login.fqaccount.FqAccountLoginModel;
import com.talvemex.fqgamesdk.login.fqaccount.FqAccountPresenter;
import com.talvemex.fqgamesdk.login.fqaccount.FqAccountRegisterOrLoginFragment;
import com.talvemex.fqgamesdk.login.phone.PhoneLoginFragment;
import com.talvemex.fqgamesdk.login.phone.PhoneLoginPresenter;
import com.talvemex.fqgamesdk.login.phone.PhoneUserCheckModel;
import com.talvemex.fqgamesdk.login.visitor.VisitorRegisterFragment;
import com.talvemex.fqgamesdk.login.visitor.VisitorRegisterModelImpl;
import com.talvemex.fqgamesdk.login.visitor.VisitorRegisterPresenterImpl;
import com.talvemex.fqgamesdk.utils.FragmentUtils;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

/**
 * 注册登录页：没有保存的账号时展示，可选游客快速开始、手机号登录、平台账号登录
 */
public class FirstLoginFragment extends BaseFragment implements View.OnClickListener, FirstLoginContract.View {

    private TextView titleTv;
    private View visitorLoginView;
    private View phoneLoginView;
    private View fqAccountLoginView;

    /**
     * Set by FirstLoginPresenter's constructor; it stays null until then.
     */
    private FirstLoginContract.Presenter presenter;

    public static FirstLoginFragment newInstance() {
        return new FirstLoginFragment();
    }

    @Override
    public void setPresenter(FirstLoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment itself is set as the root's touch listener, so BaseFragment must implement
        // OnTouchListener for this to compile.
        View view = inflater.inflate(ResourceUtils.getResourceId("fragment_first_login", "layout"), container, false);
        view.setOnTouchListener(this);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so titleTv has already been bound by initViews.
        titleTv.setText(ResourceUtils.getResourceId("please_select_the_login_method", "string"));
    }

    /**
     * Binds the four views and sends clicks on all three buttons to this fragment's onClick.
     */
    private void initViews(View view) {
        titleTv = view.findViewById(ResourceUtils.getResourceId("title_tv", "id"));
        visitorLoginView = view.findViewById(ResourceUtils.getResourceId("visitor_login_btn", "id"));
        phoneLoginView = view.findViewById(ResourceUtils.getResourceId("phone_login_btn", "id"));
        fqAccountLoginView = view.findViewById(ResourceUtils.getResourceId("fq_account_login_btn", "id"));

        visitorLoginView.setOnClickListener(this);
        phoneLoginView.setOnClickListener(this);
        fqAccountLoginView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids are looked up by name on every click because they are not compile-time constants; a
        // click on any other view is ignored.
        if (view.getId() == ResourceUtils.getResourceId("visitor_login_btn", "id")) {
            presenter.onVisitorLoginClick();
        } else if (view.getId() == ResourceUtils.getResourceId("phone_login_btn", "id")) {
            presenter.onPhoneLoginClick();
        } else if (view.getId() == ResourceUtils.getResourceId("fq_account_login_btn", "id")) {
            presenter.onFqAccountLoginClick();
        }
    }

    @Override
    public void navigateToVisitorRegister() {
        VisitorRegisterFragment visitorRegisterFragment = VisitorRegisterFragment.newInstance();
        // The presenter is not kept in a field here; only the new fragment and model are passed to
        // its constructor.
        new VisitorRegisterPresenterImpl(visitorRegisterFragment, new VisitorRegisterModelImpl());
        // getFragmentManager() is the manager that holds this fragment, and content_fl is the
        // container that receives the new page.
        FragmentUtils.replaceFragment(getFragmentManager(), visitorRegisterFragment, ResourceUtils.getResourceId("content_fl", "id"));
    }

    @Override
    public void navigateToPhoneLogin() {
        PhoneLoginFragment phoneLoginFragment = PhoneLoginFragment.newInstance();
        PhoneUserCheckModel phoneUserCheckModel = new PhoneUserCheckModel();
        // A new PhoneUserCheckModel is built on every navigation, so no state carries over from an
        // earlier visit.
        new PhoneLoginPresenter(phoneLoginFragment, phoneUserCheckModel);
        FragmentUtils.replaceFragment(getFragmentManager(), phoneLoginFragment, ResourceUtils.getResourceId("content_fl", "id"));
    }

    @Override
    public void navigateToFqAccountLogin() {
        FqAccountRegisterOrLoginFragment fqAccountRegisterOrLoginFragment = FqAccountRegisterOrLoginFragment.newInstance();
        Bundle bundle = new Bundle();
        // A value of true opens the platform account page in login mode; that page reads the same
        // key and also defaults to true when the key is absent.
        bundle.putBoolean(ResourceUtils.getString(ResourceUtils.getResourceId("key_is_login_view", "string")), true);
        fqAccountRegisterOrLoginFragment.setArguments(bundle);
        FqAccountLoginModel fqAccountLoginModel = new FqAccountLoginModel();
        new FqAccountPresenter(fqAccountRegisterOrLoginFragment, fqAccountLoginModel);
        FragmentUtils.replaceFragment(getFragmentManager(), fqAccountRegisterOrLoginFragment, ResourceUtils.getResourceId("content_fl", "id"));
    }
}
