/*
 * Shows the platform account page. It reads the mode and an optional prefilled account from its
 * arguments, fills the form, and lists the accounts of the platform login type saved on the
 * device. The login button goes to the presenter, which checks the input and calls
 * showLoginTypeDialog; the chosen option shows loading and calls submit, and the presenter later
 * calls hideLoading or finishActivity. Tapping a saved row copies its account into the input and
 * clears the password. The presenter must be set before the first click and is told when the
 * fragment is destroyed.
 */
package com.talvemex.fqgamesdk.login.fqaccount;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvemex.fqgamesdk.base.BaseFragment;
import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.login.second.select.LocalAccountDataSource;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.ToastUtils;
import com.talvemex.fqgamesdk.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台账号登录/注册界面。登录按钮先由 Presenter 检查输入，再弹框选择登录还是注册。
 * 下方列出本机登录过的平台账号，点击即填入账号输入框。
 */
public class FqAccountRegisterOrLoginFragment extends BaseFragment implements View.OnClickListener,
        FqAccountContract.View, FqAccountListContract.Listener {

    private TextView titleTv;
    private EditText accountEt;
    private EditText pwdEt;
    private Button loginBtn;
    private ProgressBar loadingPb;
    private RecyclerView accountRv;

    /**
     * Must be set before the user can click; of the places that use it, only onDestroy allows it
     * to be null.
     */
    private FqAccountContract.Presenter presenter;

    /**
     * 参数 key_is_login_view：true 为登录界面，false 为注册界面
     */
    private boolean isLoginView = true;
    /**
     * 参数 key_fq_account：非空时填入账号输入框
     */
    private String fqAccount;
    /**
     * 本机登录过的平台账号
     */
    List<String> savedAccounts = new ArrayList<>();

    public static FqAccountRegisterOrLoginFragment newInstance() {
        return new FqAccountRegisterOrLoginFragment();
    }

    @Override
    public void setPresenter(FqAccountContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key falls back to login mode, matching the field's initial value; with no
            // arguments at all, both fields keep their defaults.
            isLoginView = bundle.getBoolean(ResourceUtils.getString(ResourceUtils.getResourceId("key_is_login_view", "string")), true);
            // Null when the key is absent, and onActivityCreated treats null the same as empty.
            fqAccount = bundle.getString(ResourceUtils.getString(ResourceUtils.getResourceId("key_fq_account", "string")));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtils.getResourceId("fragment_fq_account_register_or_login", "layout"), container, false);
        view.setOnTouchListener(this);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the title depends on the mode; the same form and button serve both login and
        // register.
        titleTv.setText(ResourceUtils.getResourceId(isLoginView ? "label_fq_account_login" : "label_fq_account_register", "string"));
        if (!TextUtils.isEmpty(fqAccount)) {
            accountEt.setText(fqAccount);
            // Puts the cursor after the last character, for example at index 6 for a six-character
            // account.
            accountEt.setSelection(fqAccount.length());
        }
        // Rebuilds the list from the database each time the activity is created for this fragment.
        showSavedAccounts();
    }

    private void initViews(View view) {
        titleTv = view.findViewById(ResourceUtils.getResourceId("title_tv", "id"));
        accountEt = view.findViewById(ResourceUtils.getResourceId("fq_account_et", "id"));
        pwdEt = view.findViewById(ResourceUtils.getResourceId("fq_pwd_et", "id"));
        loginBtn = view.findViewById(ResourceUtils.getResourceId("login_btn", "id"));
        loadingPb = view.findViewById(ResourceUtils.getResourceId("fq_account_loading_pb", "id"));
        accountRv = view.findViewById(ResourceUtils.getResourceId("fq_account_rv", "id"));

        // Only the login button gets a click listener here; list rows report through onItemClick
        // instead.
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtils.getResourceId("login_btn", "id")) {
            presenter.onLoginClick();
        }
    }

    /**
     * 读出本机登录过的平台账号（最近的在前），有则显示列表
     */
    private void showSavedAccounts() {
        // Cleared first, so a second call does not append duplicates to the list the adapter
        // reads.
        savedAccounts.clear();
        String fqAccountType = ResourceUtils.getString(ResourceUtils.getResourceId("login_type_fq_account", "string"));
        for (AccountInfo accountInfo : new LocalAccountDataSource().getAccounts()) {
            // equals is called on the resource string, so an account whose loginType is null never
            // matches and is left out.
            if (fqAccountType.equals(accountInfo.getLoginType())) {
                savedAccounts.add(accountInfo.getAccount());
            }
        }

        // With no matching accounts the list is hidden and no layout manager, divider or adapter
        // is attached.
        if (savedAccounts.isEmpty()) {
            accountRv.setVisibility(View.GONE);
            return;
        }
        accountRv.setVisibility(View.VISIBLE);
        accountRv.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerViewDivider itemDecoration = new RecyclerViewDivider(LinearLayoutManager.VERTICAL);
        // Divider of size 1 between rows, in a fixed colour.
        itemDecoration.setSize(1);
        itemDecoration.setColor(0xffdddddd);
        accountRv.addItemDecoration(itemDecoration);
        // The adapter reads savedAccounts directly rather than a copy, so its count and rows
        // always come from that list.
        accountRv.setAdapter(new RecyclerView.Adapter<FqAccountViewHolder>() {
            @Override
            public FqAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getResourceId("item_fq_account", "layout"), parent, false);
                // Each holder gets this fragment, which implements the row click Listener.
                return new FqAccountViewHolder(itemView, FqAccountRegisterOrLoginFragment.this);
            }

            @Override
            public void onBindViewHolder(FqAccountViewHolder holder, int position) {
                // The row's index is passed along with its text; onItemClick later uses an index
                // into the same list.
                holder.bind(savedAccounts.get(position), position);
            }

            @Override
            public int getItemCount() {
                return savedAccounts.size();
            }
        });
    }

    /**
     * 点击已登录过的账号，填入账号输入框
     */
    @Override
    public void onItemClick(int position, View v) {
        // position must be a valid index into savedAccounts, for example 0 for the first row.
        String account = savedAccounts.get(position);
        accountEt.setText(account);
        accountEt.setSelection(account.length());
        // The password is cleared so an earlier password is not sent with the newly picked
        // account, and focus moves to the password field for typing.
        pwdEt.setText("");
        pwdEt.requestFocus();
    }

    @Override
    public String getAccount() {
        // Trimmed, so input made only of spaces becomes empty before it reaches the presenter.
        return accountEt.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        // Trimmed like the account, for example " abc " becomes "abc".
        return pwdEt.getText().toString().trim();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * 选择登录或注册，选择后显示加载中，直到 hideLoading
     */
    @Override
    public void showLoginTypeDialog() {
        // Offers login, register and cancel; cancel has no listener, so it only closes the dialog
        // and loading never starts.
        new AlertDialog.Builder(activity)
                .setTitle(ResourceUtils.getResourceId("label_login_or_register", "string"))
                .setPositiveButton(ResourceUtils.getResourceId("label_login", "string"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Loading starts before submit, so the button is already disabled when the
                        // request goes out.
                        showLoading();
                        presenter.submit(true);
                    }
                })
                .setNegativeButton(ResourceUtils.getResourceId("label_register", "string"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoading();
                        presenter.submit(false);
                    }
                })
                .setNeutralButton(ResourceUtils.getResourceId("cancel", "string"), null)
                .show();
    }

    /**
     * Entered only from the dialog buttons; the presenter's hideLoading reverses both changes.
     */
    private void showLoading() {
        loadingPb.setVisibility(View.VISIBLE);
        // While the button is disabled, the user cannot open a second dialog during a pending
        // request.
        loginBtn.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        loadingPb.setVisibility(View.GONE);
        loginBtn.setEnabled(true);
    }

    @Override
    public void finishActivity() {
        // Closes the whole hosting activity, not just this page.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter can still be null if the fragment is destroyed before setPresenter was
        // ever called.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
