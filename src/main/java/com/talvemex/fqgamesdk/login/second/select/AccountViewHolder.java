/*
 * Holds the views of one stored-account row and fills them from an account name and a login type
 * string. The row's root view is exposed as itemLayout so the adapter can attach the row click,
 * and clearBtn is public for the delete action.
 */
package com.talvemex.fqgamesdk.login.second.select;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvemex.fqgamesdk.utils.ResourceUtils;

public class AccountViewHolder extends RecyclerView.ViewHolder {
    private ImageView accountTypeIconIv;
    private TextView accountTv;
    public Button clearBtn;

    public RelativeLayout itemLayout;


    public AccountViewHolder(View itemView) {
        super(itemView);
        // The root of item_loggedin_account must be a RelativeLayout, otherwise this cast throws
        // ClassCastException.
        itemLayout = (RelativeLayout) itemView;
        accountTypeIconIv = itemView.findViewById(ResourceUtils.getResourceId("account_type_icon_iv","id"));
        accountTv = itemView.findViewById(ResourceUtils.getResourceId("logged_in_account_tv","id"));
        clearBtn = itemView.findViewById(ResourceUtils.getResourceId("clear_btn","id"));

    }


    public void bind(String account, String loginType) {
        // The resource string comes first in each comparison, so a null loginType matches nothing
        // and gets the phone icon instead of throwing; any unknown type gets the phone icon too.
        if (ResourceUtils.getString(ResourceUtils.getResourceId("login_type_visitor","string")).equals(loginType)) {
            this.accountTypeIconIv.setImageResource(ResourceUtils.getResourceId("iv_visitor_login_small","drawable"));
        } else if (ResourceUtils.getString(ResourceUtils.getResourceId("login_type_fq_account","string")).equals(loginType)) {
            this.accountTypeIconIv.setImageResource(ResourceUtils.getResourceId("iv_fq_account_login_small","drawable"));
        } else {
            this.accountTypeIconIv.setImageResource(ResourceUtils.getResourceId("iv_phone_login_small","drawable"));
        }
        this.accountTv.setText(account);

    }


}
