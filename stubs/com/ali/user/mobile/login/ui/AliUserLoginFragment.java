// Stand-in for AliUserLoginFragment from the maker's SDK (com.ali.user.mobile.login.ui): the account and password page.
// It inflates the layout the host names, takes its fields, and on the login button sends an empty account or password
// to onError and signs the account in as typed otherwise (there is no account service); the register link opens the
// register page.
package com.ali.user.mobile.login.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.utils.ViewUtil;

public class AliUserLoginFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    public Activity mAttachedActivity;
    protected EditText mAccountET;
    public EditText mPasswordET;
    public ImageView mShowPasswordIV;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAttachedActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutContent() == 0) {
            return null;
        }
        View root = inflater.inflate(getLayoutContent(), container, false);
        mAccountET = ViewUtil.find(root, "aliuser_login_account_et");
        mPasswordET = ViewUtil.find(root, "aliuser_login_password_et");
        mShowPasswordIV = ViewUtil.find(root, "aliuser_login_show_password_btn");
        for (String name : new String[]{"aliuser_login_login_btn", "aliuser_login_show_password_btn", "aliuser_reg_tv"}) {
            View view = ViewUtil.find(root, name);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        return root;
    }

    public String getPageName() {
        return null;
    }

    protected int getLayoutContent() {
        return 0;
    }

    public void onClick(View view) {
        if (!(getActivity() instanceof UserLoginActivity)) {
            return;
        }
        UserLoginActivity activity = (UserLoginActivity) getActivity();
        if (view.getId() == ViewUtil.id(view, "aliuser_login_login_btn")) {
            String account = ViewUtil.text(mAccountET);
            if (account.isEmpty() || ViewUtil.text(mPasswordET).isEmpty()) {
                RpcResponse response = new RpcResponse();
                response.message = account.isEmpty() ? "请输入账号" : "请输入密码";
                onError(response);
            } else {
                activity.onLoginDone(account);
            }
        } else if (view.getId() == ViewUtil.id(view, "aliuser_reg_tv")) {
            activity.showPage("pageRegister", null);
        }
    }

    /** A login that did not go through: its message is shown. */
    public void onError(RpcResponse rpcResponse) {
        if (rpcResponse != null && rpcResponse.message != null && getActivity() != null) {
            Toast.makeText(getActivity(), rpcResponse.message, Toast.LENGTH_SHORT).show();
        }
    }

    public String getPageSpm() {
        return null;
    }
}
