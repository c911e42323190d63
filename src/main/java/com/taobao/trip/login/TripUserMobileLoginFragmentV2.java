/*
 * Login fragment built on the SDK mobile login screen that picks between a full-page SSO guide and
 * the phone-number form, drives the login-switch bar, requires protocol agreement before a login
 * starts, and reports exposures, clicks and failures. onCreateView reads a one-shot guide flag
 * from the activity intent, binds the views, probes SSO support into isSupportTaobaoSso and
 * isSupportAlipaySso, then runs initProtocolView and initSsoButton, which calls updateSwitchTypeUI
 * and hideOrShowSsoLayout. onClick routes every tap: it tracks the tap, holds login buttons behind
 * LoginHandler.loggedIn, clears isShowSSOGuide, then launches SSO, switches to the form, or hands
 * the tap to the superclass. Static fields in LoginHandler and LoginReportConst carry the
 * agreement flag, the active-login flag and the report labels across these calls. Every method
 * first offers its call to the ISurgeon hook and skips its own body when the hook accepts it.
 */
package com.taobao.trip.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AlipayInfo;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.login.ui.AliUserMobileLoginFragment;
import com.ali.user.mobile.rpc.RpcResponse;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.login.intercept.RedirectLoginStrategyController;
import com.taobao.trip.login.utils.ZenvelixProtocolUtils;
import com.taobao.trip.login.utils.LoginReportConst;
import com.taobao.trip.login.utils.LoginTrackUtil;
import com.taobao.trip.login.utils.LoginUtil;
import com.taobao.trip.login.v2.LoginHandler;
import com.taobao.trip.login.view.ZenvelixLoginSwitchManager;
import com.taobao.trip.login.view.LoginRightsDataManager;
import com.taobao.trip.login.view.LoginRightsUIController;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.environment.EnvConstant;
import mivevan.android.logger.Logger;
import mivevan.android.tracker.TrackConvertUtils;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

/**
 * 登录页面
 */
public class TripUserMobileLoginFragmentV2 extends AliUserMobileLoginFragment {

    /**
     * Hook read at the top of every method; when InstrumentAPI.support accepts that method's key,
     * the call and its arguments go to surgeon$dispatch and the body below does not run.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = TripUserMobileLoginFragmentV2.class
            .getSimpleName();
    /**
     * Big single-tap button on the guide page for the launchTao path; shown only when that SSO is
     * supported.
     */
    private LinearLayout mSsoTbSelectLayout;
    /**
     * Big button for launchAlipay; shown only when it is supported and the launchTao button is
     * not.
     */
    private LinearLayout mSsoAlipaySelectLayout;
    /**
     * Root of the phone-number form; it is visible exactly when mSelectSsoLayout is gone.
     */
    private View mSelectAccountLayout;
    private View mSelectSsoLayout;
    /**
     * Top spacer whose height is set to 370dp for the guide and 97dp for the form; it is
     * dereferenced without a null check, so the layout must contain it.
     */
    private View mContentMarginLayout;
    /**
     * Set in onCreateView from LoginUtil.getSsoStatus(); it stays false until then.
     */
    private boolean isSupportAlipaySso = false;
    /**
     * Set in onCreateView from LoginUtil.isSsoSupported(activity).
     */
    private boolean isSupportTaobaoSso = false;

    /**
     * Read once from the intent extra in onCreateView and set back to false by any click that gets
     * past the agreement check, so a later refresh of the switch bar takes the form branch.
     */
    private boolean isShowSSOGuide = false;

    /**
     * Bottom spacer; its params are cast to LinearLayout.LayoutParams, and the weight is set to 2
     * for the guide and 8 for the form.
     */
    private View mContentMarginBottom;
    private CheckBox mCheckBox;
    private TextView mProtocolTV;
    /**
     * Created in onViewCreated only when an activity is attached; the SSO launch methods check it
     * for null before showing a toast.
     */
    private UIHelper mUIHelper;
    private ZenvelixLoginSwitchManager mLoginSwitchManager;
    private LoginRightsUIController mLoginRightsController;

    /**
     * Raises a retry counter kept in the "login" preferences on each creation of this view and
     * reports when it reaches the thresholds.
     */
    private void checkValid(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // Needs an attached activity, because getActivity() is not null-checked here; commit()
        // writes the count synchronously, so it survives a process restart.
        SharedPreferences prefs = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        int count = prefs.getInt("retry_count", 0);
        SharedPreferences.Editor editor = prefs.edit();
        count += 1;
        editor.putInt("retry_count", count).commit();

        Logger uniLog = UniApi.getLogger();
        uniLog.i(TAG, "retry count = " + count);

        // The events fire only on the exact counts 5 and 10; the counter is never reset here, so
        // the 6th or 11th creation reports nothing.
        if(count == 5){
            UniApi.getUserTracker().trackCommitEvent("Page_Login1", null, TrackConvertUtils.convertToMap("ErrorLogin=true"));
            UniApi.getLogger().e(TAG, "Button-ErrorLogin");
        }
        if(count == 10){
            UniApi.getUserTracker().trackCommitEvent("Page_Login1", null, TrackConvertUtils.convertToMap("ReallyErrorLogin=true"));
            UniApi.getLogger().e(TAG, "Button-ReallyErrorLogin");
        }
    }
    /**
     * 跳转至支付宝登录
     */
    private void goToAlipayLogin() {
        // Sends the control hit before launching, so the choice is tracked even when launchAlipay
        // throws.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this});
            return;
        }

        // Without an activity nothing can be launched; only a toast is shown, and only if
        // mUIHelper already exists.
        Activity activity = getActivity();
        if (activity == null) {
            UniApi.getLogger().e(TAG, "activity is null,when goToAlipayLogin");
            if (mUIHelper != null) {
                mUIHelper.showToast("出错了", Toast.LENGTH_SHORT);
            }
            return;
        }
        try {
            UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(
                    "Page_Login1", "Button-ChooseAlipaySso");
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            SsoLogin.launchAlipay(activity);
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e.toString(), e);
            if (mUIHelper != null) {
                mUIHelper.showToast("服务器开小差了,请重试", Toast.LENGTH_SHORT);
            }
            // On failure the error is reported three ways (toast, tracker event, monitor alarm),
            // and the exception text goes into both reports.
            UniApi.getUserTracker().trackCommitEvent("sso_open_error", null, TrackConvertUtils.convertToMap("err=" + e.toString(),
                    "from=alipay"));
            AppMonitor.Alarm.a("error_code", "login", "alipay_sso_open_error", "err=" + e.toString());
            try {
                // Local broadcast on the NETWORK_ERROR action, so in-process receivers registered
                // for that action react to the failed launch.
                android.content.Intent intent = new android.content.Intent("com.ali.user.sdk.login.NETWORK_ERROR");
                LocalBroadcastManager.getInstance(activity.getApplicationContext())
                        .sendBroadcast(intent);
            } catch (Exception e2) {
                UniApi.getLogger().e(TAG, e.toString(), e);
            }
        }
    }

    /**
     * 跳转至淘宝登录
     */
    private void goToTaobaoLogin() {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }

        final FragmentActivity activity = getActivity();

        if (activity == null) {
            UniApi.getLogger().e(TAG, "activity is null,when goToTaobaoLogin");
            if (mUIHelper != null) {
                mUIHelper.showToast("出错了", Toast.LENGTH_SHORT);
            }
            return;
        }
        // Supplies device and app identifiers to launchTao through getters, each read from its
        // provider at the moment the SSO code asks for it.
        ISsoRemoteParam remoteParam = new ISsoRemoteParam() {
            // Each anonymous class has its own hook field and its own keys, separate from the
            // outer fragment's.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public String getApdid() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
                }

                return AlipayInfo.getInstance().getApdid();
            }

            @Override
            public String getAppKey() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
                }

                return DataProviderFactory.getDataProvider().getAppkey();
            }

            @Override
            public String getAtlas() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "6")) {
                    return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
                }

                // Returns "daily" only when the data provider's env type matches LoginEnvType.DEV;
                // every other env gets an empty string.
                if (DataProviderFactory.getDataProvider().getEnvType() == LoginEnvType.DEV.getSdkEnvType()) {
                    return "daily";
                }
                return "";
            }

            @Override
            public String getDeviceId() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
                }

                return DataProviderFactory.getDataProvider().getDeviceId();
            }

            @Override
            public String getTtid() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
                }

                return DataProviderFactory.getDataProvider().getTTID();
            }

            @Override
            public String getUmidToken() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "5")) {
                    return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
                }

                return AppInfo.getInstance().getUmidToken();
            }
        };
        // The click hit is sent after launchTao returns, so it is tracked only when the launch
        // does not throw; only SSOException is caught, and any other exception goes to the caller.
        try {
            SsoLogin.launchTao(activity, remoteParam);
            UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(
                    "Page_Login1", "Button-ChooseTaobaoSso");
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (SSOException e) {
            UniApi.getLogger().e(TAG, e.toString(), e);
            AppMonitor.Alarm.a("error_code", "login", "taobao_sso_open_error", "err=" + e.toString());
        }
    }

    /**
     * 显示或者隐藏第三方登录按钮
     */
    private void hideOrShowSsoLayout(boolean isShow) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, isShow});
            return;
        }

        if (isShow) {
            ViewGroup.LayoutParams params = mContentMarginLayout.getLayoutParams();
            if (params != null) {
                params.height = UiUtils.dip2px(370);
            }
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mContentMarginBottom.getLayoutParams();
            if (params2 != null) {
                params2.weight = 2.0f;
            }
            setVisibility(mSelectSsoLayout,View.VISIBLE);
            setVisibility(mSelectAccountLayout,View.GONE);

            LoginTrackUtil.trackExposure6(getPageSpm() + ".rights.background_image", getPageName(), "login_rights");
            // The exposure name carries the rights level suffix and the rights track args, so each
            // benefit level is counted separately.
            LoginTrackUtil.trackExposureWithProps(getPageSpm() + ".rights.benefit_points" + LoginRightsDataManager.getInstance().getLevelSuffix() ,
                    getPageName(), "login_rights", LoginRightsDataManager.getInstance().getTrackArgs());

        } else {

            ViewGroup.LayoutParams params = mContentMarginLayout.getLayoutParams();
            if (params != null) {
                params.height = UiUtils.dip2px(97);
            }
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mContentMarginBottom.getLayoutParams();
            if (params2 != null) {
                params2.weight = 8.0f;
            }

            // Leaving the guide resets the report label, so a later onError reports a mobile
            // login.
            LoginReportConst.loginType = "mobile";

            setVisibility(mSelectSsoLayout,View.GONE);
            setVisibility(mSelectAccountLayout,View.VISIBLE);

            resizeMobileETPadding();

            LoginTrackUtil.trackExposure6(getPageSpm() + ".mobile.login", getPageName(), "mobile");
            LoginTrackUtil.trackExposure6(getPageSpm() + ".mobile.reg", getPageName(), "mobile");
            LoginTrackUtil.trackExposure6(getPageSpm() + ".mobile.sendsms", getPageName(), "mobile");

            HashMap<String, String> utKVMap = new HashMap<String, String>(1);
            // loginPage is not changed in this branch, so the event carries whatever initSsoButton
            // or onCreate last stored, for example "mobile" right after onCreate.
            utKVMap.put("login_page", LoginReportConst.loginPage);
            LoginTrackUtil.trackCommitEvent2("login_page_show", utKVMap);
        }

    }

    /**
     * Binds the agreement checkbox to the static LoginHandler.loggedIn flag, so the agreement
     * state outlives this fragment instance within the process.
     */
    private void initProtocolView(View contentView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, contentView});
            return;
        }

        mCheckBox = (CheckBox) contentView.findViewById(R.id.zenvelix_protocol_check_box);
        mProtocolTV = (TextView) contentView.findViewById(R.id.aliuser_protocol_tv);
        // The initial state is set before the change listener is attached, so it neither writes
        // the flag back nor uploads a click.
        mCheckBox.setChecked(LoginHandler.loggedIn);

        contentView.findViewById(R.id.zenvelix_protocol_check_box_layout).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }

                // Tapping the surrounding layout only toggles the box; the flag update and
                // tracking all go through the change listener below.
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

                // Every change, including the setChecked(true) after the dialog in onClick,
                // updates the static flag and uploads a checkbox click.
                LoginHandler.loggedIn = isChecked;
                LoginTrackUtil.uploadClickProps3(mCheckBox, "service_protocol", getPageSpm() + ".service_protocol.checkbox", null);
            }
        });
        ZenvelixProtocolUtils.showProtocolText(mAttachedActivity, mProtocolTV, getPageName(), getPageSpm() +
                ".service_protocol.agreement");
        LoginTrackUtil.trackExposure6(getPageSpm() + ".service_protocol.checkbox", getPageName(), "service_protocol");

    }

    /**
     * Decides whether the guide or the form is shown at startup and which big SSO button the guide
     * offers. Example: release env, both SSO types supported, guide flag true gives the launchTao
     * button and loginPage "taobao", while the switch bar shows the alipay item.
     */
    private void initSsoButton() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }

        UniApi.getLogger().i(TAG, "customSsoButton");

        // Returns before the switch bar is configured when the guide container is missing from the
        // layout.
        if (mSelectSsoLayout == null) {
            UniApi.getLogger().e(TAG, "ssoContainer init error");
            return;
        }

        // The switch bar is configured before the environment and support checks, so it is set up
        // even when the form ends up shown.
        updateSwitchTypeUI();

        // Only the RELEASE, RELEASE_BETA and PRECAST environments may show the guide; every other
        // environment gets the form.
        if (UniApi.getEnv().getEnvironment() == EnvConstant.RELEASE
                || UniApi.getEnv().getEnvironment() == EnvConstant.RELEASE_BETA || UniApi.getEnv().getEnvironment() == EnvConstant.PRECAST) {
            if (isSupportAlipaySso || isSupportTaobaoSso) {
                // SSO support alone is not enough: without the intent's guide flag the form is
                // shown.
                if(!isShowSSOGuide){
                    hideOrShowSsoLayout(false);
                    return;
                }

                hideOrShowSsoLayout(true);

                UniApi.getLogger().i(
                        TAG,
                        "show sso container : isSupportAlipaySso = " + isSupportAlipaySso
                                + ", isSupportTaobaoSso = " + isSupportTaobaoSso);

                if (isSupportTaobaoSso) {
                    LoginReportConst.loginType = "taobao";
                    LoginReportConst.loginPage = "taobao";
                    setVisibility(mSsoTbSelectLayout,View.VISIBLE);
                    setOnClickListener(mSsoTbSelectLayout,this);
                    LoginTrackUtil.trackExposure6(getPageSpm() + ".login_switch.big_taobao", getPageName(), "login_switch");
                } else {
                    setVisibility(mSsoTbSelectLayout,View.GONE);
                }


                // The alipay button appears only when launchTao SSO is unsupported, so the guide
                // never shows two big buttons.
                if (!isSupportTaobaoSso && isSupportAlipaySso) {
                    LoginReportConst.loginType = "alipay";
                    LoginReportConst.loginPage = "alipay";
                    setVisibility(mSsoAlipaySelectLayout,View.VISIBLE);
                    setOnClickListener(mSsoAlipaySelectLayout,this);
                    LoginTrackUtil.trackExposure6(getPageSpm() + ".login_switch.big_alipay", getPageName(), "login_switch");
                } else {
                    setVisibility(mSsoAlipaySelectLayout,View.GONE);
                }

                // Reports which page was shown, using the loginPage just set to "taobao" or
                // "alipay".
                HashMap<String, String> utKVMap = new HashMap<String, String>(1);
                utKVMap.put("login_page", LoginReportConst.loginPage);
                LoginTrackUtil.trackCommitEvent2("login_page_show", utKVMap);
            } else {
                hideOrShowSsoLayout(false);
            }
        } else {
            hideOrShowSsoLayout(false);
            UniApi.getLogger().i(TAG, "hide sso container in test environment");
        }
    }

    /**
     * Null-tolerant helper, so optional views missing from the layout are skipped instead of
     * failing.
     */
    private void setOnClickListener(View view, View.OnClickListener listener)
    {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, view, listener});
            return;
        }

        if(view != null)
        {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Null-tolerant counterpart of setOnClickListener for visibility changes.
     */
    private void setVisibility(View view, int visibility)
    {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, view, visibility});
            return;
        }

        if(view != null)
        {
            view.setVisibility(visibility);
        }
    }

    /**
     * Sets the switch bar so it never repeats the big button shown on the page. Example: guide
     * shown with only launchAlipay supported hides items 0 and 1 and shows items 2 and 3, so the
     * user can still reach the form.
     */
    private void updateSwitchTypeUI(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }

        // 切换项下标：0 淘宝，1 支付宝，2 手机号，3 其他
        if(isShowSSOGuide){
            // Item 0 is always hidden while the guide shows, because the guide page itself offers
            // the launchTao button.
            mLoginSwitchManager.hideItem(0);
            if(isSupportTaobaoSso && isSupportAlipaySso){
                // Item 1 shows only when both types are supported; if alipay is the only one, it
                // is already the big button.
                mLoginSwitchManager.showItem(1);
            }else{
                mLoginSwitchManager.hideItem(1);
            }

            if(isSupportTaobaoSso || isSupportAlipaySso){
                mLoginSwitchManager.showItem(2);
            }else{
                mLoginSwitchManager.hideItem(2);
            }
        }else{
            if(isSupportTaobaoSso){
                mLoginSwitchManager.showItem(0);
            }else{
                mLoginSwitchManager.hideItem(0);
            }

            if(isSupportAlipaySso){
                mLoginSwitchManager.showItem(1);
            }else{
                mLoginSwitchManager.hideItem(1);
            }

            // Item 2 is hidden in form mode because the form is already on screen; item 3 is shown
            // in both modes.
            mLoginSwitchManager.hideItem(2);
        }

        mLoginSwitchManager.showItem(3);
        mLoginSwitchManager.setItemClickListener(this);
        mLoginSwitchManager.trackVisibleItems(getPageName(),getPageSpm());
    }

    @Override
    protected int getLayoutContent() {
        // The returned layout must contain every id bound in onCreateView and initProtocolView;
        // the checkbox and the spacers are used without null checks.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Integer) surgeon.surgeon$dispatch("2", new Object[]{this})).intValue();
        }

        return R.layout.trip_mobile_login_custom_layout_v2;
    }

    @Override
    public void onClick(View v) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, v});
            return;
        }

        int id = v.getId();

        if (id == R.id.sso_tb_select_layout) {
            LoginReportConst.loginType = "taobao";
            LoginTrackUtil.trackClick(v,"login_switch",getPageSpm() + ".login_switch.big_taobao");
        } else if (id == R.id.sso_alipay_select_layout) {
            LoginReportConst.loginType = "alipay";
            LoginTrackUtil.trackClick(v,"login_switch",getPageSpm() + ".login_switch.big_alipay");
        }else if (id == R.id.aliuser_login_login_btn){
            LoginReportConst.loginType = "mobile";
            LoginTrackUtil.trackClick(v,"mobile",getPageSpm() + ".mobile.login");
        }else if (id == R.id.aliuser_reg_tv){
            LoginTrackUtil.trackClick(v,"mobile",getPageSpm() + ".mobile.reg");
        }else if (id == R.id.aliuser_login_send_smscode_btn){
            LoginTrackUtil.trackClick(v,"mobile",getPageSpm() + ".mobile.sendsms");
        }else {
            // Any id not listed above, including the switch-bar items, is tracked by the switch
            // manager.
            mLoginSwitchManager.trackSwitchClick(v, getPageSpm());
        }

        // These five ids start a login, so they need agreement first; the reg and send-SMS taps
        // skip the check.
        if (id == R.id.sso_tb_select_layout || id == R.id.sso_alipay_select_layout
                || id == R.id.zenvelix_login_switch_taobao_layout || id == R.id.zenvelix_login_switch_alipay_layout || id == R.id.aliuser_login_login_btn) {
            if (!LoginHandler.loggedIn) {
                // 未勾选协议时先弹出协议确认框
                ZenvelixProtocolUtils.showProtocolDialog(getActivity(), getPageName(), getPageSpm() +
                        ".dialog.agreement", new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }

                        // On confirm the flag is set and the box checked, then onClick(v) runs
                        // again and now passes the check, so the tap is tracked a second time
                        // before it is handled.
                        LoginTrackUtil.trackControlHit(getPageName(),"dialog",getPageSpm() + ".dialog.agreement_ok");

                        LoginHandler.loggedIn = true;
                        mCheckBox.setChecked(true);
                        onClick(v);
                    }
                });
                // Returns so nothing else happens until the dialog is confirmed; if it is never
                // confirmed the tap is dropped.
                return;
            }else{
                RedirectLoginStrategyController.getInstance().reportLoginClick(v,getPageSpm());
            }
        }

        // Runs for every tap that got this far, so any later updateSwitchTypeUI call takes the
        // form branch.
        isShowSSOGuide = false; // 去除sso界面显示

        if (id == R.id.sso_tb_select_layout) {
            LoginHandler.loginActive = true;
            goToTaobaoLogin();
        } else if (id == R.id.sso_alipay_select_layout) {
            LoginHandler.loginActive = true;
            goToAlipayLogin();
        } else if(id == R.id.zenvelix_login_switch_mobile_layout){
            hideOrShowSsoLayout(false);
            updateSwitchTypeUI();
        } else {
            // The switch-bar taobao and alipay items also land here and go to super.onClick and
            // onSwitchClick; only the login button marks the login as active.
            if (id == R.id.aliuser_login_login_btn){
                LoginHandler.loginActive = true;
            }
            super.onClick(v);
            mLoginSwitchManager.onSwitchClick(v);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);

        if(getActivity() != null && getActivity().getWindow() != null){
            // Pan mode keeps the focused input visible above the soft keyboard without resizing
            // the layout that the spacers lay out.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }else{
            UniApi.getLogger().e(TAG,"set Login soft input error");
        }

        // The report labels are static, so they are reset on each creation to clear values left by
        // an earlier login page.
        LoginReportConst.loginType = "mobile";
        LoginReportConst.loginPage = "mobile";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, menu, inflater});
            return;
        }

        // Clears the existing items first, so only this fragment's menu is shown.
        menu.clear();
        inflater.inflate(R.menu.zenvelix_aliuser_menu, menu);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
                                          android.os.Bundle data) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (View) surgeon.surgeon$dispatch("3", new Object[]{this, inflater, container, data});
        }

        // If the superclass returns null, the view is returned as is and no setup runs.
        View view = super.onCreateView(inflater, container, data);
        if (view != null) {

            if(getActivity() != null && getActivity().getIntent() != null){
                isShowSSOGuide = getActivity().getIntent().getBooleanExtra("ZENVELIX_LOGIN_SHOW_SSO_GUIDE",false);
                // Writes false back into the intent, so a view recreated from the same intent
                // shows the form instead of the guide again.
                getActivity().getIntent().putExtra("ZENVELIX_LOGIN_SHOW_SSO_GUIDE",false);
            }

            mSelectSsoLayout = view.findViewById(R.id.mobile_select_sso_layout);
            mSelectAccountLayout = view.findViewById(R.id.aliuser_root_ll);
            mSsoTbSelectLayout = (LinearLayout) view.findViewById(R.id.sso_tb_select_layout);
            mSsoAlipaySelectLayout = (LinearLayout) view.findViewById(R.id.sso_alipay_select_layout);

            mContentMarginLayout = view.findViewById(R.id.login_content_margin_layout);

            // The switch manager must exist before initSsoButton, which calls updateSwitchTypeUI
            // and dereferences it.
            mLoginSwitchManager = new ZenvelixLoginSwitchManager(view);

            mLoginRightsController = new LoginRightsUIController(view);
            mLoginRightsController.refreshWelcome();

            mContentMarginBottom = view.findViewById(R.id.content_margin_bottom);

            // Both support flags must be set before initSsoButton, which reads them to pick the
            // layout.
            isSupportTaobaoSso = LoginUtil.isSsoSupported(getActivity());
            isSupportAlipaySso = LoginUtil.getSsoStatus();

            initProtocolView(view);

            initSsoButton();

            // Runs once per view creation, so the counter counts how often this login view was
            // built.
            checkValid();

            RedirectLoginStrategyController.getInstance().reportStrategyPage(getPageSpm());
        }

        return view;
    }

    /**
     * 登录失败回调
     */
    @Override
    public void onError(RpcResponse response) {
        // Reports each failed login with the current type and page labels after the superclass has
        // handled it.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, response});
            return;
        }

        super.onError(response);
        // Falls back to an empty reason when the response is null or carries no message.
        String message = "";
        if (response != null && !TextUtils.isEmpty(response.message)) {
            message = response.message;
        }

        UniApi.getUserTracker().trackCommitEvent("trip_login_status", null, TrackConvertUtils.convertToMap("status=fail",
                "reason=" + message,
                "login_type=" + LoginReportConst.loginType,
                "login_page=" + LoginReportConst.loginPage
        ));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return ((Boolean) surgeon.surgeon$dispatch("18", new Object[]{this, item})).booleanValue();
        }

        // Opening the privacy page does not consume the item; the return value is whatever the
        // superclass returns.
        if (item.getItemId() == R.id.zenvelix_privacy_setting_item) {
            NavHelper.openPage(getContext(), "zenvelix://login_privacy", null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, view, savedInstanceState});
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        if(getActivity() != null){
            // mUIHelper exists only after this runs, so a toast requested before then is skipped
            // by the null checks.
            mUIHelper = new UIHelper(getActivity());
        }
    }

    @Override
    public String getPageSpm() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        }

        return "181.26962928";
    }
}
