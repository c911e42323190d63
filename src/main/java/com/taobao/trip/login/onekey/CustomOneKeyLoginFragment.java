/*
 * Customizes the one-key login screen. initViews binds the number, button, protocol checkbox,
 * switch items and rights banner, and reports exposures. Protocol agreement lives in the static
 * LoginHandler.loggedIn flag, which the checkbox both reads and writes. onClick checks that flag
 * before letting the one-key button or the two switch layouts named in its id check go further.
 * onAttach and onClick write the static LoginReportConst fields that onSuccess reads for its
 * status event.
 */
package com.taobao.trip.login.onekey;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.OneKeyLoginFragment;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.zenvelix.fast.R;
import com.taobao.trip.login.intercept.RedirectLoginStrategyController;
import com.taobao.trip.login.utils.ZenvelixOneKeyProtocolUtils;
import com.taobao.trip.login.utils.LoginReportConst;
import com.taobao.trip.login.utils.LoginTrackUtil;
import com.taobao.trip.login.utils.LoginUtil;
import com.taobao.trip.login.v2.LoginHandler;
import com.taobao.trip.login.view.ZenvelixLoginSwitchManager;
import com.taobao.trip.login.view.LoginRightsDataManager;
import com.taobao.trip.login.view.LoginRightsUIController;

import java.util.HashMap;

public class CustomOneKeyLoginFragment extends OneKeyLoginFragment {

    private CheckBox mCheckBox;

    private ZenvelixLoginSwitchManager mLoginSwitchManager;
    private LoginRightsUIController mLoginRightsController;

    @Override
    protected int getLayoutContent() {
        return R.layout.custom_aliuser_fragment_onekey_login;
    }

    @Override
    public void initViews(View view) {
        mUserLoginActivity = (UserLoginActivity)getActivity();
        mShowIdTextView = (TextView) view.findViewById(R.id.aliuser_onekey_login_account_tv);
        // The number is shown only when non-empty; otherwise the view keeps its layout text.
        if (null != mShowIdTextView && !TextUtils.isEmpty(mMobileNum)) {
            mShowIdTextView.setText(mMobileNum);
        }

        mOneKeyLoginButton = (Button) view.findViewById(R.id.aliuser_onekey_login_btn);
        setOnClickListener(mOneKeyLoginButton);

        //协议
        initProtocolView(view);

        // switch 设置
        mLoginSwitchManager = new ZenvelixLoginSwitchManager(view);
        mLoginSwitchManager.setItemClickListener(this);

        //login rights
        mLoginRightsController = new LoginRightsUIController(view);
        mLoginRightsController.refreshWelcome();
        LoginTrackUtil.trackExposure6(getPageSpm() + ".rights.background_image", getPageName(), "login_rights");
        // The spm suffix and props come from the shared LoginRightsDataManager, so the exposure
        // reflects whatever level data it holds at this point.
        LoginTrackUtil.trackExposureWithProps(getPageSpm() + ".rights.benefit_points" + LoginRightsDataManager.getInstance().getLevelSuffix(), getPageName(), "login_rights", LoginRightsDataManager.getInstance().getTrackArgs());

        initSwitchTypeUI();

        LoginTrackUtil.trackExposure6("181.26961529.onekey.login", getPageName(), "onekey");

        //login strategy
        RedirectLoginStrategyController.getInstance().reportStrategyPage(getPageSpm());
    }

    /**
     * Items 0 and 1 follow SSO support and SSO status independently, while items 2 and 3 are
     * always shown. trackVisibleItems runs last so it sees the final visibility.
     */
    private void initSwitchTypeUI() {
        boolean supportSSO = LoginUtil.isSsoSupported(getActivity());
        boolean ssoStatus = LoginUtil.getSsoStatus();
        if (supportSSO) {
            mLoginSwitchManager.showItem(0);
        } else {
            mLoginSwitchManager.hideItem(0);
        }

        if(ssoStatus) {
            mLoginSwitchManager.showItem(1);
        } else {
            mLoginSwitchManager.hideItem(1);
        }

        mLoginSwitchManager.showItem(2);
        mLoginSwitchManager.showItem(3);

        mLoginSwitchManager.trackVisibleItems(getPageName(), "181.26961529");
    }

    /**
     * The checkbox starts from the shared flag, so agreement given earlier in the process carries
     * over. Tapping the surrounding layout toggles it, and every change writes the flag back and
     * records a click.
     */
    private void initProtocolView(View view) {
        mCheckBox = (CheckBox) view.findViewById(R.id.zenvelix_protocol_check_box);
        mProtocolView = (TextView) view.findViewById(R.id.aliuser_protocol_tv);

        mCheckBox.setChecked(LoginHandler.loggedIn);
        view.findViewById(R.id.zenvelix_protocol_check_box_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBox.setChecked(!mCheckBox.isChecked());
            }
        });
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LoginHandler.loggedIn = isChecked;
                LoginTrackUtil.uploadClickProps3(mCheckBox, "service_protocol", "181.26961529.service_protocol.checkbox", null);
            }
        });

        ZenvelixOneKeyProtocolUtils.showProtocolText(mAttachedActivity, mProtocolView, getPageName(), "181.26961529.service_protocol.agreement");

        LoginTrackUtil.trackExposure6("181.26961529.service_protocol.checkbox", getPageName(), "service_protocol");
    }

    /**
     * Sets the page and login type to onekey on attach, so onSuccess has values even if the button
     * was never tapped.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LoginReportConst.loginType = "onekey";
        LoginReportConst.loginPage = "onekey";
        HashMap<String, String> args = new HashMap<>(1);
        args.put("login_page", LoginReportConst.loginPage);
        LoginTrackUtil.trackCommitEvent2("login_page_show", args);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Button clicks reset loginType and are tracked here; every other click is tracked by the
        // switch manager.
        if (id == R.id.aliuser_onekey_login_btn) {
            LoginReportConst.loginType = "onekey";
            LoginTrackUtil.trackClick(mOneKeyLoginButton, "onekey", "181.26961529.onekey.login");
        } else {
            mLoginSwitchManager.trackSwitchClick(v, "181.26961529");
        }

        if(id == R.id.zenvelix_login_switch_taobao_layout || id == R.id.zenvelix_login_switch_alipay_layout || id == R.id.aliuser_onekey_login_btn) {
            if(!LoginHandler.loggedIn) {
                // Without agreement the click is swallowed. The dialog's confirm action checks the
                // box first, which sets LoginHandler.loggedIn through the listener, then replays
                // the same click so it passes this check. Replaying with the flag still false
                // would open the dialog again. The replay also repeats the tracking above.
                ZenvelixOneKeyProtocolUtils.showProtocolDialog(getActivity(), getPageName(), "181.26961529.dialog.agreement", new Runnable() {
                    @Override
                    public void run() {
                        LoginTrackUtil.trackControlHit(getPageName(), "dialog", "181.26961529.dialog.agreement_ok");
                        mCheckBox.setChecked(true);
                        onClick(v);
                    }
                });
                return;
            }
            // Reached only after the agreement gate passes, so the strategy controller sees only
            // gated clicks that go through.
            RedirectLoginStrategyController.getInstance().reportLoginClick(v, getPageSpm());
        }

        // Every click not intercepted by the dialog reaches the base handler and then the switch
        // manager, including views outside the gated set.
        super.onClick(v);
        mLoginSwitchManager.onSwitchClick(v);
    }

    @Override
    public void onError(RpcResponse rpcResponse) {
        super.onError(rpcResponse);
    }

    @Override
    public void onSuccess(LoginParam loginParam, RpcResponse rpcResponse) {
        // Reads the type and page last written by onAttach or onClick; the event is committed
        // before the base class handles the success.
        HashMap<String, String> args = new HashMap<>();
        args.put("login_type", LoginReportConst.loginType);
        args.put("login_page", LoginReportConst.loginPage);
        args.put("login_status", "success");
        LoginTrackUtil.trackCommitEvent2("zenvelix_login_status", args);

        super.onSuccess(loginParam, rpcResponse);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first so that only aliuser_menu items remain.
        menu.clear();
        inflater.inflate(R.menu.aliuser_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * The same spm is used as the prefix of this class's hard-coded tracking strings.
     */
    @Override
    public String getPageSpm() {
        return "181.26961529";
    }

}
