// Stand-in for AliUserTwoStepMobileRegisterFragment from the maker's SDK (com.ali.user.mobile.register.ui): the register
// page. It inflates the layout the host names and shows the host's protocol text; with no account service, the register
// button signs the number in as typed, and an empty number shows an error and registers nothing.
package com.ali.user.mobile.register.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.utils.ViewUtil;

public class AliUserTwoStepMobileRegisterFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    protected EditText mMobileET;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutContent() == 0) {
            return null;
        }
        View root = inflater.inflate(getLayoutContent(), container, false);
        initViews(root);
        return root;
    }

    protected void initViews(View rootView) {
        mMobileET = ViewUtil.find(rootView, "aliuser_register_mobile_et");
        View register = ViewUtil.find(rootView, "aliuser_register_reg_btn");
        if (register != null) {
            register.setOnClickListener(this);
        }
        TextView protocol = ViewUtil.find(rootView, "aliuser_protocol_tv");
        if (protocol != null) {
            protocol.setText(getProtocolModel().protocolTitle);
        }
    }

    public String getPageName() {
        return null;
    }

    protected ProtocolModel getProtocolModel() {
        return new ProtocolModel();
    }

    protected int getLayoutContent() {
        return 0;
    }

    public void onClick(View v) {
        if (v.getId() != ViewUtil.id(v, "aliuser_register_reg_btn") || !(getActivity() instanceof UserLoginActivity)) {
            return;
        }
        String mobile = ViewUtil.text(mMobileET);
        if (mobile.isEmpty()) {
            Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            ((UserLoginActivity) getActivity()).onLoginDone(mobile);
        }
    }
}
