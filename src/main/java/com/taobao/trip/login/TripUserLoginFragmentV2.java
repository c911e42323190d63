/*
 * Drives the password login screen on top of the inherited login fragment, adding a
 * protocol-agreement checkbox, a row of switchable login options and usage tracking. onCreate
 * records "password" as the login type and page in shared static fields, which onError later reads
 * when it reports failures. onCreateView builds the helpers, reads the two SSO flags and then
 * wires the protocol view and switch row, in that order, because the switch row reads those flags.
 * Clicks flow through onClick, which blocks login entries until the static LoginHandler.loggedIn
 * flag, mirrored by the checkbox, is true. Every method first offers its call to the surgeon hook
 * and runs its own body only when the hook declines.
 */
package com.taobao.trip.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.AliUserLoginFragment;
import com.ali.user.mobile.rpc.RpcResponse;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.login.intercept.RedirectLoginStrategyController;
import com.taobao.trip.login.utils.ZenvelixProtocolUtils;
import com.taobao.trip.login.utils.LoginReportConst;
import com.taobao.trip.login.utils.LoginTrackUtil;
import com.taobao.trip.login.utils.LoginUtil;
import com.taobao.trip.login.v2.LoginHandler;
import com.taobao.trip.login.view.ZenvelixLoginSwitchManager;
import com.taobao.trip.login.view.LoginRightsUIController;

import mivevan.android.tracker.TrackConvertUtils;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class TripUserLoginFragmentV2 extends AliUserLoginFragment {
    /**
     * Checked by every method against its own key; when InstrumentAPI.support accepts it, the call
     * and its arguments go to surgeon$dispatch and the method's body is skipped. Each anonymous
     * listener below holds its own separate flag.
     */
    private static transient ISurgeon $surgeonFlag;
    private final static String TAG = "TripUserLoginFragmentV2";
    private ZenvelixLoginSwitchManager mLoginSwitchManager;
    private CheckBox mCheckBox;
    private TextView mProtocolTV;
    private LoginRightsUIController mLoginRightsController;
    /**
     * Both SSO flags are read once in onCreateView and then drive which switch items
     * updateSwitchTypeUI shows.
     */
    private boolean isSupportAlipaySso = false;
    private boolean isSupportTaobaoSso = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Without an activity window the pan mode cannot be set, so the failure is only logged and
        // creation goes on.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        } else {
            UniApi.getLogger().e(TAG, "set Login soft input error");
        }
        // These static values are shared with other code and are embedded in the failure event
        // that onError sends.
        LoginReportConst.loginType = "password";
        LoginReportConst.loginPage = "password";
        HashMap<String, String> params = new HashMap<>(1);
        params.put("login_page", LoginReportConst.loginPage);
        LoginTrackUtil.trackCommitEvent2("login_page_show", params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (View) surgeon.surgeon$dispatch("3", new Object[]{this, inflater, container, savedInstanceState});
        }
        // All helpers and listeners depend on the inflated root; if the parent returns null, these
        // fields stay null and the view is returned as is.
        View	rootView	= super.onCreateView(inflater,container,savedInstanceState);
        if (null != rootView) {
            mLoginSwitchManager = new ZenvelixLoginSwitchManager(rootView);
            mLoginRightsController = new LoginRightsUIController(rootView);
            mLoginRightsController.refreshWelcome();
            // The SSO flags must be set before UICustom runs, since updateSwitchTypeUI reads them
            // to show or hide items 0 and 1.
            isSupportTaobaoSso = LoginUtil.isSsoSupported(getActivity());
            isSupportAlipaySso = LoginUtil.getSsoStatus();
            initProtocolView(rootView);
            UICustom();// 登录切换按钮
            checkValid();

            LoginTrackUtil.trackExposure6(getPageSpm() + ".passwd.login", getPageName(), "password");
            LoginTrackUtil.trackExposure6(getPageSpm() + ".passwd.reg", getPageName(), "password");
            RedirectLoginStrategyController.getInstance().reportStrategyPage(getPageSpm());
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this});
        } else {
            // Used unless the hook takes the call.
            return R.layout.trip_login_custom_layout_v2;
        }
    }

    private void checkValid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // Counts how many times the login view has been built, keeping the total in the private
        // "login" preferences so it survives restarts.
        SharedPreferences sp = getActivity().getSharedPreferences("login",
                Context.MODE_PRIVATE);
        int count = sp.getInt("retry_count", 0);
        // The pre-increment makes the stored and logged values match; for example, a stored 4
        // becomes 5, is written back with a synchronous commit, and then fires the ErrorLogin
        // event.
        sp.edit().putInt("retry_count", ++count).commit();
        UniApi.getLogger().i(TAG, "retry count = " + count);
        // The equality tests report each threshold once, when the count lands exactly on 5 or 10;
        // later counts such as 6 or 11 send nothing.
        if (count == 5) {
            UniApi.getUserTracker().trackCommitEvent("Page_Login1", null, TrackConvertUtils.queryToEncodedMap("ErrorLogin=true"));
            UniApi.getLogger().e(TAG, "Button-ErrorLogin");
        }
        if (count == 10) {
            UniApi.getUserTracker().trackCommitEvent("Page_Login1", null, TrackConvertUtils.queryToEncodedMap("ReallyErrorLogin=true"));
            UniApi.getLogger().e(TAG, "Button-ReallyErrorLogin");
        }
    }

    private void initProtocolView(View rootView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, rootView});
            return;
        }
        mCheckBox = (CheckBox)rootView.findViewById(R.id.zenvelix_protocol_check_box);
        mProtocolTV = (TextView)rootView.findViewById(R.id.aliuser_protocol_tv);
        // The box starts from the shared agreement flag, so an earlier agreement stays ticked when
        // the screen is rebuilt.
        mCheckBox.setChecked(LoginHandler.loggedIn);
        // Tapping anywhere in the surrounding layout flips the box; the change listener below then
        // stores the new state.
        rootView.findViewById(R.id.zenvelix_protocol_check_box_layout).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                mCheckBox.setChecked(!mCheckBox.isChecked());
            }
        });
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, buttonView, isChecked});
                    return;
                }
                // Every change, whether from a tap or set in code, writes the shared flag, which
                // onClick checks before allowing login.
                LoginHandler.loggedIn = isChecked;
                LoginTrackUtil.uploadClickProps3(mCheckBox, "service_protocol",
                        getPageSpm() + ".service_protocol.checkbox", null);
            }
        });
        ZenvelixProtocolUtils.showProtocolText(mAttachedActivity, mProtocolTV, getPageName(),
                getPageSpm() + ".service_protocol.agreement");
        LoginTrackUtil.trackExposure6(getPageSpm() + ".service_protocol.checkbox", getPageName(), "service_protocol");
    }

    private void updateSwitchTypeUI() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        if (isSupportTaobaoSso) {
            // Items 0 and 1 follow the SSO flags, item 2 is always shown and item 3 always hidden.
            mLoginSwitchManager.showItem(0);
        } else {
            mLoginSwitchManager.hideItem(0);
        }

        if (this.isSupportAlipaySso) {
            mLoginSwitchManager.showItem(1);
        } else {
            mLoginSwitchManager.hideItem(1);
        }

        mLoginSwitchManager.showItem(2);
        mLoginSwitchManager.hideItem(3);
        // The fragment itself receives item clicks, so switch taps arrive in onClick below.
        mLoginSwitchManager.setItemClickListener(this);
        mLoginSwitchManager.trackVisibleItems(getPageName(), getPageSpm());
    }

    @Override
    public void onClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, view});
            return;
        }
        int id = view.getId();
        // Login and register taps are tracked under their own spm; every other view, including the
        // password toggle, is passed to the switch manager for tracking.
        if ( id == R.id.aliuser_login_login_btn) {
            LoginReportConst.loginType = "password";
            LoginTrackUtil.trackClick(view, "password", getPageSpm() + ".passwd.login");
        } else if (id == R.id.aliuser_reg_tv) {
            LoginTrackUtil.trackClick(view, "password", getPageSpm() + ".passwd.reg");
        } else {
            mLoginSwitchManager.trackSwitchClick(view, getPageSpm());
        }
        // The SSO layouts, switch layouts and login button all require protocol agreement first.
        if (id == R.id.sso_tb_select_layout || id == R.id.sso_alipay_select_layout
                || id == R.id.zenvelix_login_switch_taobao_layout
                || id == R.id.zenvelix_login_switch_alipay_layout
                || id == R.id.aliuser_login_login_btn) {// 登录切换按钮
            // 协议弹框
            if (!LoginHandler.loggedIn) {
                // When the user confirms the dialog, the run body sets the flag, ticks the box
                // (which fires the change listener) and calls onClick again with the same view,
                // which now passes this check and continues normally.
                ZenvelixProtocolUtils.showProtocolDialog(getActivity(), getPageName(), getPageSpm() + ".dialog.agreement", new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        LoginTrackUtil.trackControlHit(getPageName(), "dialog", getPageSpm()
                                + ".dialog.agreement_ok");
                        LoginHandler.loggedIn = true;
                        mCheckBox.setChecked(true);
                        onClick(view);
                    }
                });
                // Returning here stops the tap until the dialog is confirmed.
                return;
            } else {
                RedirectLoginStrategyController.getInstance().reportLoginClick(view, getPageSpm());
            }
        }
        // A view tag of true means the password is currently shown; a missing tag counts as
        // hidden, so the first tap reveals it.
        if (view.getId() == R.id.aliuser_login_show_password_btn) {
            int selection = mPasswordET.getSelectionEnd();
            if (view.getTag() != null && (Boolean)view.getTag()) {
                mPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mShowPasswordIV.setImageResource(R.drawable.zenvelix_login_ic_hide_password);
                mShowPasswordIV.setContentDescription(getString(R.string.aliuser_assist_password_hide));
                view.setTag(false);

            } else {
                mPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mShowPasswordIV.setImageResource(R.drawable.zenvelix_login_ic_show_password);
                mShowPasswordIV.setContentDescription(getString(R.string.aliuser_assist_password_show));
                view.setTag(true);
                UserTrackAdapter.sendControlUT(getPageName(),
                        "Button-ShowPwd");
            }
            // Swapping the transformation method can move the cursor, so the earlier end position
            // is put back; a position of 0 needs no restore.
            if (selection > 0) {
                mPasswordET.setSelection(selection);
            }
            mPasswordET.postInvalidate();
        } else {
            //点击登录时，设置标志
            if (view.getId() == R.id.aliuser_login_login_btn) {
                // Set only for the login button, just before the parent handles the tap; the
                // password toggle never reaches the parent handler.
                LoginHandler.loginActive = true;
            }
            super.onClick(view);
            mLoginSwitchManager.onSwitchClick(view);
        }

    }

    @Override
    public void onError(RpcResponse rpcResponse) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, rpcResponse});
            return;
        }
        super.onError(rpcResponse);
        // Falls back to an empty reason when the response or its message is null or empty, so the
        // event always has a reason field.
        String msg = "";
        if (rpcResponse != null) {
            if (!TextUtils.isEmpty(rpcResponse.message)) {
                msg = rpcResponse.message;
            }
        }

        UniApi.getUserTracker().trackCommitEvent("trip_login_status", null, TrackConvertUtils.queryToEncodedMap("status=fail",
                "reason=" + msg,
                "login_type=" + LoginReportConst.loginType,
                "login_page=" + LoginReportConst.loginPage));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, menu, inflater});
            return;
        }
        // Items added earlier are removed first so only this fragment's menu remains.
        menu.clear();

        inflater.inflate(R.menu.zenvelix_aliuser_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Boolean) surgeon.surgeon$dispatch("13", new Object[]{this, item});
        }
        if (item.getItemId() == R.id.zenvelix_privacy_setting_item) {
            // The privacy item opens its page, but the result still comes from the parent, so the
            // selection is not marked handled here.
            NavHelper.openPage(getContext(), "zenvelix://login_privacy", null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getPageSpm() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        } else {
            // Used as the prefix for every tracking spm built in this class.
            return "181.26962929";
        }
    }

    private void UICustom() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // Called from onCreateView after the switch manager and SSO flags are ready.
        updateSwitchTypeUI();
    }
}
