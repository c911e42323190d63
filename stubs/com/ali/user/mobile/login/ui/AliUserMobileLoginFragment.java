// Stand-in for AliUserMobileLoginFragment from the maker's SDK (com.ali.user.mobile.login.ui): the mobile number and SMS
// code page. It inflates the layout the host names and takes its fields. There is no SMS or account service: asking for
// a code reports that to onError; on the login button an empty number or code goes to onError, and otherwise the number
// is signed in as typed. The register link opens the register page.
package com.ali.user.mobile.login.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.utils.ViewUtil;

public class AliUserMobileLoginFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    public Activity mAttachedActivity;
    protected EditText mMobileET;
    protected EditText mSmsCodeET;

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
        mMobileET = ViewUtil.find(root, "aliuser_login_mobile_et");
        mSmsCodeET = ViewUtil.find(root, "aliuser_login_sms_code_et");
        for (String name : new String[]{"aliuser_login_login_btn", "aliuser_login_send_smscode_btn", "aliuser_reg_tv"}) {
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

    /** The number field has no country-code prefix here, so its padding stays as laid out. */
    public void resizeMobileETPadding() {
    }

    protected int getLayoutContent() {
        return 0;
    }

    public void onClick(View v) {
        if (!(getActivity() instanceof UserLoginActivity)) {
            return;
        }
        UserLoginActivity activity = (UserLoginActivity) getActivity();
        RpcResponse response = new RpcResponse();
        if (v.getId() == ViewUtil.id(v, "aliuser_login_send_smscode_btn")) {
            response.message = "短信服务不可用";
            onError(response);
        } else if (v.getId() == ViewUtil.id(v, "aliuser_login_login_btn")) {
            String mobile = ViewUtil.text(mMobileET);
            if (mobile.isEmpty() || ViewUtil.text(mSmsCodeET).isEmpty()) {
                response.message = mobile.isEmpty() ? "请输入手机号" : "请输入验证码";
                onError(response);
            } else {
                activity.onLoginDone(mobile);
            }
        } else if (v.getId() == ViewUtil.id(v, "aliuser_reg_tv")) {
            activity.showPage("pageRegister", null);
        }
    }

    /** A login that did not go through: its message is shown. */
    public void onError(RpcResponse response) {
        if (response != null && response.message != null && getActivity() != null) {
            Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
        }
    }

    public String getPageSpm() {
        return null;
    }
}
