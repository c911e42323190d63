/*
 * Controls the alternative login entries on a login page: four FrameLayouts looked up from the
 * given root and keyed 0 to 3 (taobao, alipay, mobile, password). Callers show or hide entries by
 * key and attach one shared click listener. Clicks are routed to onSwitchClick, which starts the
 * matching login path, and to trackSwitchClick, which reports the click. Both methods write the
 * static LoginReportConst.loginType, so it holds the last clicked entry. Either method does
 * nothing unless the clicked view's context is a UserLoginActivity.
 */
package com.taobao.trip.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AlipayInfo;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.navigation.NavigatorManager;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.zenvelix.fast.R;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.trip.login.utils.LoginReportConst;
import com.taobao.trip.login.utils.LoginTrackUtil;

import mivevan.android.appcompat.utils.ToastUtils;
import mivevan.android.tracker.TrackConvertUtils;
import mivevan.android.uniapi.UniApi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ZenvelixLoginSwitchManager {

    /**
     * Retained only in source and declares no values, so nothing checks that an int passed as this
     * type is in the 0 to 3 range.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoginSwitchType {
    }

    /**
     * Keys 0 to 3 map to the taobao, alipay, mobile and password entries in that order.
     * trackSwitchClick and trackVisibleItems use these fixed keys.
     */
    private SparseArray<FrameLayout> layouts = new SparseArray<>();

    /**
     * If the root lacks one of these ids, its key maps to null. showItem and hideItem skip a null
     * entry, but trackVisibleItems and setItemClickListener call methods on every entry.
     */
    public ZenvelixLoginSwitchManager(View root) {
        layouts.put(0, (FrameLayout) root.findViewById(R.id.zenvelix_login_switch_taobao_layout));
        layouts.put(1, (FrameLayout) root.findViewById(R.id.zenvelix_login_switch_alipay_layout));
        layouts.put(2, (FrameLayout) root.findViewById(R.id.zenvelix_login_switch_mobile_layout));
        layouts.put(3, (FrameLayout) root.findViewById(R.id.zenvelix_login_switch_passwd_layout));
    }


    /**
     * 显示对应的入口
     */
    public void showItem(@LoginSwitchType int type) {
        // A key with no layout, such as 4 or a missing id, is ignored.
        if (layouts.get(type) != null) {
            layouts.get(type).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏对应入口
     */
    public void hideItem(@LoginSwitchType int type) {
        if (layouts.get(type) != null) {
            layouts.get(type).setVisibility(View.GONE);
        }
    }

    public void onSwitchClick(View view) {
        // The branches below cast the context to UserLoginActivity. From any other context a click
        // is ignored, and loginType is left unchanged.
        if (!(view.getContext() instanceof UserLoginActivity)) {
            return;
        }

        // Entries are matched by view id, so the listener must be attached to the four layouts
        // themselves, as setItemClickListener does.
        int id = view.getId();
        if (id == R.id.zenvelix_login_switch_taobao_layout) {
            LoginReportConst.loginType = "taobao";
            goToTaobaoLogin((UserLoginActivity) view.getContext());
        } else if (id == R.id.zenvelix_login_switch_alipay_layout) {
            LoginReportConst.loginType = "alipay";
            UserLoginActivity activity = (UserLoginActivity) view.getContext();
            goToAlipayLogin(activity);
        } else if (id == R.id.zenvelix_login_switch_mobile_layout) {
            LoginReportConst.loginType = "mobile";
            UserLoginActivity activity = (UserLoginActivity) view.getContext();
            // Stores false under ZENVELIX_LOGIN_SHOW_SSO_GUIDE in the current activity's intent
            // before opening SMS login. Anything that later reads that extra from this intent sees
            // it turned off.
            if(activity.getIntent() != null){
                activity.getIntent().putExtra("ZENVELIX_LOGIN_SHOW_SSO_GUIDE",false);
            }
            // 跳转到手机号登录
            NavigatorManager.getInstance().navToLoginPage((UserLoginActivity) view.getContext(), "pageSmsLogin", new Bundle());
        } else if (id == R.id.zenvelix_login_switch_passwd_layout) {
            LoginReportConst.loginType = "password";
            // Password login opens pagePwdLogin with an empty Bundle and leaves the intent
            // untouched.
            NavigatorManager.getInstance().navToLoginPage((UserLoginActivity) view.getContext(), "pagePwdLogin", new Bundle());
        }
    }

    /**
     * Takes the same branches as onSwitchClick but only reports the click, and also sets
     * loginType. The tracked name is basePageName plus an entry suffix. For example, base
     * Page_Login and the password entry give Page_Login.login_switch.userpwd.
     */
    public void trackSwitchClick(View view, String basePageName) {
        if (!(view.getContext() instanceof UserLoginActivity)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.zenvelix_login_switch_taobao_layout) {
            LoginReportConst.loginType = "taobao";
            LoginTrackUtil.trackClick(layouts.get(0), "login_switch", basePageName + ".login_switch.taobao");
        } else if (id == R.id.zenvelix_login_switch_alipay_layout) {
            LoginReportConst.loginType = "alipay";
            LoginTrackUtil.trackClick(layouts.get(1), "login_switch", basePageName + ".login_switch.alipay");
        } else if (id == R.id.zenvelix_login_switch_mobile_layout) {
            LoginReportConst.loginType = "mobile";
            LoginTrackUtil.trackClick(layouts.get(2), "login_switch", basePageName + ".login_switch.mobile");
        } else if (id == R.id.zenvelix_login_switch_passwd_layout) {
            LoginReportConst.loginType = "password";
            LoginTrackUtil.trackClick(layouts.get(3), "login_switch", basePageName + ".login_switch.userpwd");
        }
    }


    private void goToTaobaoLogin(UserLoginActivity activity) {
        if (activity == null) {
            UniApi.getLogger().e("ZenvelixLoginSwitchManage", "activity is null,when goToTaobaoLogin");
            return;
        }
        try {
            // SsoLogin.launchTao receives this object. Each getter reads its value from the data
            // provider or info singleton when it is called, not when the object is built.
            SsoLogin.launchTao(activity, new ISsoRemoteParam() {
                @Override
                public String getApdid() {
                    return AlipayInfo.getInstance().getApdid();
                }

                @Override
                public String getAppKey() {
                    return DataProviderFactory.getDataProvider().getAppkey();
                }

                @Override
                public String getAtlas() {
                    // Returns "daily" only when the provider's env type equals LoginEnvType.DEV,
                    // and an empty string in every other environment.
                    String atlasStr = "";
                    if (DataProviderFactory.getDataProvider().getEnvType() == LoginEnvType.DEV.getSdkEnvType()) {
                        atlasStr = "daily";
                    }
                    return atlasStr;
                }

                @Override
                public String getDeviceId() {
                    return DataProviderFactory.getDataProvider().getDeviceId();
                }

                @Override
                public String getTtid() {
                    return DataProviderFactory.getDataProvider().getTTID();
                }

                @Override
                public String getUmidToken() {
                    return AppInfo.getInstance().getUmidToken();
                }
            });
        } catch (SSOException exception) {
            // When launchTao throws SSOException, the error is logged, a toast suggests
            // phone-number login, and an AppMonitor alarm is raised. No navigation happens, so the
            // user stays on the current page.
            UniApi.getLogger().e("ZenvelixLoginSwitchManage", exception.toString(), exception);
            ToastUtils.makeText(activity, "登录失败，请试试直接用手机号登录吧～", Toast.LENGTH_SHORT).show();
            AppMonitor.Alarm.a("error_code", "login", "taobao_sso_open_error", "err=" + exception.toString());
        }
    }

    private void goToAlipayLogin(Activity activity) {
        if (activity == null) {
            UniApi.getLogger().e("ZenvelixLoginSwitchManage", "activity is null,when goToAlipayLogin");
            return;
        }
        try {
            SsoLogin.launchAlipay(activity);
        } catch (Exception exception) {
            // Catches every Exception, not only SSOException. Besides the log, the toast and the
            // alarm, it commits a tracker event with err and from=alipay arguments.
            UniApi.getLogger().e("ZenvelixLoginSwitchManage", exception.toString(), exception);
            ToastUtils.makeText(activity, "登录失败，请试试直接用手机号登录吧～", Toast.LENGTH_SHORT).show();
            UniApi.getTracker().trackCommitEvent("sso_open_error", null, TrackConvertUtils.toArgsMap("err=" + exception.toString(), "from=alipay"));
            AppMonitor.Alarm.a("error_code", "login", "alipay_sso_open_error", "err=" + exception.toString());
            try {
                // Also broadcasts the NETWORK_ERROR action through LocalBroadcastManager to
                // receivers registered in this process. A failure to send is caught and logged, so
                // it does not escape this handler.
                Intent networkIntent = new Intent("com.ali.user.sdk.login.NETWORK_ERROR");
                LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(networkIntent);
            } catch (Exception inner_ex) {
                UniApi.getLogger().e("ZenvelixLoginSwitchManage", exception.toString(), exception);
            }
        }
    }

    /**
     * Reports one exposure for each entry whose visibility is exactly VISIBLE, using the same name
     * suffixes as trackSwitchClick. Entries set to GONE by hideItem, or INVISIBLE, are not
     * reported, so call this after visibility is settled.
     */
    public void trackVisibleItems(String pageTag,String basePageName){
        if (layouts.get(0).getVisibility() == View.VISIBLE){
            LoginTrackUtil.trackExposure6(basePageName + ".login_switch.taobao",pageTag,"login_switch");
        }
        if (layouts.get(1).getVisibility() == View.VISIBLE){
            LoginTrackUtil.trackExposure6(basePageName + ".login_switch.alipay",pageTag,"login_switch");
        }
        if (layouts.get(2).getVisibility() == View.VISIBLE){
            LoginTrackUtil.trackExposure6(basePageName + ".login_switch.mobile",pageTag,"login_switch");
        }
        if (layouts.get(3).getVisibility() == View.VISIBLE){
            LoginTrackUtil.trackExposure6(basePageName + ".login_switch.userpwd",pageTag,"login_switch");
        }
    }

    public void setItemClickListener(View.OnClickListener onClickListener) {
        try {
            // Walks the keys with keyAt, so every stored key gets the listener. A null layout
            // throws, and the catch then leaves the remaining keys without a listener.
            for (int i = 0; i < layouts.size(); i++) {
                layouts.get(layouts.keyAt(i)).setOnClickListener(onClickListener);
            }
        } catch (Exception e) {
            UniApi.getLogger().e("ZenvelixLoginSwitchManage", e);
        }
    }
}
