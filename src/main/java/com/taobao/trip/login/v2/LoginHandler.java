/*
 * Wraps the Login SDK in a lazily created singleton that sets up login for the app and reports its
 * outcomes. The constructor, run once through getInstance, marks a new session in the "userinfo"
 * preferences, picks SDK environments from the current Environment, initializes Login and
 * LoginStatus, installs custom login fragments, and registers a broadcast receiver. That receiver
 * updates the static flags, notifies TripLoginCustom, counts alarms and then calls
 * trackLoginResult, which sends tracking events and the one-shot A/B report that startLogin
 * prepares. Most getters simply return the matching Login value. Each method first asks
 * InstrumentAPI.support whether $surgeonFlag handles its id and, if so, passes its arguments to
 * surgeon$dispatch; in the constructor this replaces only the preference write, while every other
 * method returns without running its own body.
 */
package com.taobao.trip.login.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.security.rp.RPSDK;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.config.LoginSwitch;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.logindemowithautologin.NTaobaoAppProvider;
import com.taobao.trip.common.util.LoginUtils;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.login.LoginContext;
import com.taobao.trip.login.TripLoginCustom;
import com.taobao.trip.login.TripUserLoginFragmentV2;
import com.taobao.trip.login.TripUserMobileLoginFragmentV2;
import com.taobao.trip.login.ZenvelixAliUserTwoStepMobileRegisterFragment;
import com.taobao.trip.login.intercept.RedirectLoginStrategyController;
import com.taobao.trip.login.model.OnekeyLoginInfoModel;
import com.taobao.trip.login.onekey.CustomOneKeyLoginFragment;
import com.taobao.trip.login.utils.LoginReportConst;
import com.taobao.trip.login.utils.LoginUtil;
import com.taobao.trip.login.view.LoginRightsDataManager;

import mivevan.android.environment.EnvConstant;
import mivevan.android.environment.Environment;
import mivevan.android.tracker.TrackConvertUtils;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Objects;

import app.util.StringBuilderFactory2;
import app.util.StringPair;

/**
 * zenvelix login
 */
public class LoginHandler {
    /**
     * Checked at the top of each method; when InstrumentAPI.support accepts the method's id, the
     * call is forwarded through surgeon$dispatch.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Volatile so that the unlocked first check in getInstance sees either null or a fully built
     * handler, never a half-constructed one.
     */
    private volatile static LoginHandler instance;

    private LoginHandler() {
        UniApi.getLogger().d("LoginHandler", "Enter LoginHandler()");
        context = LoginContext.getContext();
        // Only the preference write below depends on this check; environment setup, SDK init and
        // receiver registration run either way.
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this});

        } else {
            // commit() writes synchronously, so the newSession flag is stored before Login.init
            // runs.
            context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putBoolean("newSession", true).commit();

        }


        environment = UniApi.getEnvironment();
        // evc stays null when no Environment is available; null matches neither the daily nor the
        // precast branch, so init falls back to ONLINE and the online RPSDK environment.
        EnvConstant evc = null;
        if (environment != null) {
            evc = UniApi.getEnvironment().getEnv();
        } else {
            UniApi.getLogger().e("LoginHandler", "login init ,Environment is null");
        }
        LoginEnvType loginEnvType = LoginEnvType.ONLINE;
        // DAILY and DAILY2 both map to DEV, for example evc DAILY2 gives LoginEnvType.DEV plus
        // RPSDKEnv_DAILY; PRECAST gives PRE; any other value stays ONLINE.
        if (evc == EnvConstant.DAILY || evc == EnvConstant.DAILY2) {
            loginEnvType = LoginEnvType.DEV;
            RPSDK.initialize(RPSDK.RPSDKEnv.RPSDKEnv_DAILY, context);
            UniApi.getLogger().d("LoginHandler", "login are in daily");
        } else if (evc == EnvConstant.PRECAST) {
            loginEnvType = LoginEnvType.PRE;
            RPSDK.initialize(RPSDK.RPSDKEnv.RPSDKEnv_PRE, context);
            UniApi.getLogger().d("LoginHandler", "login are in precast");

        } else {
            RPSDK.initialize(RPSDK.RPSDKEnv.RPSDKEnv_ONLINE, context);
            UniApi.getLogger().d("LoginHandler", "login are in release");
        }

        // Login.init must come after the environment lookup because both the ttid (null without an
        // Environment) and loginEnvType come from it.
        Login.init(context, environment != null ? environment.getTtid() : null,
                Utils.GetAppVersion(context), loginEnvType, new NTaobaoAppProvider());

        LoginStatus.init(context);
        // Fragments are installed only when no appearance extension exists yet, so one set earlier
        // by other code is kept as is.
        if (AliUserLogin.mAppreanceExtentions == null) {
            LoginApprearanceExtensions mAppreanceExtension2 = new LoginApprearanceExtensions();
            mAppreanceExtension2.setNeedHelp(false);
            mAppreanceExtension2.setFullyCustomizedLoginFragment(TripUserLoginFragmentV2.class);
            mAppreanceExtension2.setFullyCustomizedMobileLoginFragment(TripUserMobileLoginFragmentV2.class);
            mAppreanceExtension2.setFullyCustomizedOneKeyLoginFragment(CustomOneKeyLoginFragment.class);
            mAppreanceExtension2.setFullyCustomizedTwoStepMobileRegisterFragment(ZenvelixAliUserTwoStepMobileRegisterFragment.class);
            AliUserLogin.setLoginAppreanceExtions(mAppreanceExtension2);
        }
        // The receiver is never unregistered here, so it lives as long as the context it was
        // registered on.
        LoginBroadcastHelper.registerLoginReceiver(context, new BroadcastReceiver() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, intent});
                    return;
                }

                if (intent == null) {
                    return;
                }
                // Converts the broadcast's action string into the LoginAction constant that drives
                // the switch below.
                LoginAction action = LoginAction.valueOf(intent.getAction());
                if (action == null) {
                    return;
                }
                // Clears the redirect controller's stored trackArgs for every recognised broadcast
                // before any case-specific handling.
                RedirectLoginStrategyController.getInstance().trackArgs = null;

                switch (action) {
                    case NOTIFY_LOGIN_SUCCESS:
                        UniApi.getLogger().d("LoginHandler", "login success");
                        TripLoginCustom.onLoginSuccess();
                        AppMonitor.Alarm.commitSuccess("error_code", "login");
                        UniApi.getLogger().d("LoginHandler", "login success count");
                        break;
                    case NOTIFY_LOGIN_FAILED:
                        UniApi.getLogger().w("LoginHandler", "login failed");
                        // The failure alarm counts only while loginActive is true; within this
                        // class the flag is only cleared, by cancel and reset broadcasts.
                        if (loginActive) {
                            String failReason = intent.getStringExtra("loginFailReason");
                            // A null or empty failure reason is sent as an empty string.
                            AppMonitor.Alarm.commitFail("error_code", "login", "login_failed", TextUtils.isEmpty(failReason) ? "" : failReason);
                            UniApi.getLogger().d("LoginHandler", "login failed count");
                        }
                        TripLoginCustom.notifyLoginFailed();
                        break;
                    case NOTIFY_LOGIN_CANCEL:
                        UniApi.getLogger().i("LoginHandler", "login cancel");
                        loginActive = false;
                        TripLoginCustom.notifyLoginCanceled();
                        break;
                    case NOTIFY_LOGOUT:
                        loggedIn = false;
                        UniApi.getLogger().d("LoginHandler", "login logout");
                        TripLoginCustom.notifyLogout();
                        break;
                    case NOTIFY_RESET_STATUS:
                        UniApi.getLogger().d("LoginHandler", "login reset status");
                        loginActive = false;
                        break;
                    default:
                        break;
                }
                // Called for every action, including reset and unhandled ones; trackLoginResult
                // sends nothing for those.
                trackLoginResult(LoginHandler.this, context, intent, action);
            }
        });

        UniApi.getLogger().d("LoginHandler", "Exit LoginHandler()");
    }

    // Reports login status events, only in the process that LoginUtil accepts.
    static void trackLoginResult(LoginHandler loginHandler, Context context, Intent intent, LoginAction action) {
        // Throws NullPointerException before any dispatch or tracking when no handler is passed.
        Objects.requireNonNull(loginHandler);
        if (InstrumentAPI.support($surgeonFlag, "25")) {
            $surgeonFlag.surgeon$dispatch("25", new Object[]{loginHandler, context, intent, action});
            return;
        }
        // Outside the process accepted by isMainProcess no events are sent, so a broadcast seen in
        // several processes is reported at most once per process.
        if (LoginUtil.isMainProcess(context)) {
            switch (action) {
                case NOTIFY_LOGIN_CANCEL:
                    // Each query fragment is a key=value string built from the current
                    // LoginReportConst values and converted into an encoded parameter map for the
                    // trip_login_status event.
                    UniApi.getTracker().trackCommitEvent("trip_login_status", null, TrackConvertUtils.queryToEncodedMap("status=cancel", StringBuilderFactory2.newBuilder("login_type=").append(LoginReportConst.loginType).toString(), StringBuilderFactory2.newBuilder("login_page=").append(LoginReportConst.loginPage).append("is_new_login_process=").append(true).toString()));
                    // Cancel and failure both report the pending A/B strategy with result 0,
                    // success with result 1.
                    loginHandler.trackLoginAbTestResult(false);
                    break;
                case NOTIFY_LOGIN_FAILED:
                    String failReason = intent.getStringExtra("loginFailReason");
                    UniApi.getTracker().trackCommitEvent("trip_login_status", null, TrackConvertUtils.queryToEncodedMap("status=fail", StringPair.concatPair("reason=", failReason), StringBuilderFactory2.newBuilder("login_type=").append(LoginReportConst.loginType).toString(), StringBuilderFactory2.newBuilder("login_page=").append(LoginReportConst.loginPage).append("is_new_login_process=").append(true).toString()));
                    loginHandler.trackLoginAbTestResult(false);
                    break;
                case NOTIFY_LOGIN_SUCCESS:
                    UniApi.getTracker().trackCommitEvent("trip_login_status", null, TrackConvertUtils.queryToEncodedMap("status=success", StringBuilderFactory2.newBuilder("login_type=").append(LoginReportConst.loginType).toString(), StringBuilderFactory2.newBuilder("login_page=").append(LoginReportConst.loginPage).append("is_new_login_process=").append(true).toString()));
                    loginHandler.trackLoginAbTestResult(true);
                    break;
                case NOTIFY_LOGOUT:
                    // A logout prefetches the masked phone, login rights and SPM jump strategies,
                    // then sends a bare status=logout event without any A/B report.
                    LoginUtil.prefetchMaskPhone();
                    LoginRightsDataManager.getInstance().requestRights(null);
                    RedirectLoginStrategyController.getInstance().fetchSpmJumpStrategies(null);
                    UniApi.getTracker().trackCommitEvent("trip_login_status", null, TrackConvertUtils.queryToEncodedMap("status=logout"));
                    return;
                default:
                    break;
            }
        }
    }

    public static LoginHandler getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (LoginHandler) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }

        UniApi.getLogger().d("LoginHandler", "Enter LoginHandler getInstance");
        // Double-checked locking: the common path skips the lock once the instance exists.
        if (instance == null) {
            synchronized ("v3") {
                // The second check stops two threads that both saw null from each building a
                // handler and each registering a receiver.
                if (instance == null) {
                    instance = new LoginHandler();
                }
            }
        }

        UniApi.getLogger().d("LoginHandler", "Exit LoginHandler getInstance");
        return instance;
    }

    private void trackLoginAbTestResult(boolean loginResult) {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            $surgeonFlag.surgeon$dispatch("24", new Object[]{this, Boolean.valueOf(loginResult)});
            return;
        }
        // An empty string means no pending strategy; getString in startLogin can also store null,
        // which isEmpty treats the same way.
        if (!TextUtils.isEmpty(loginStrategyInfo)) {
            try {
                // If parsing yields null, the map still gets loginResult and the event is sent
                // with that single entry.
                JSONObject strategyJsonObject = JSON.parseObject(loginStrategyInfo);
                HashMap<String, String> transferStrategyMap = new HashMap<>();
                if (strategyJsonObject != null) {
                    for (String key : strategyJsonObject.keySet()) {
                        // Every JSON value is copied as a string, e.g. {"bucket":"A"} on success
                        // becomes {bucket=A, loginResult=1}.
                        transferStrategyMap.put(key, strategyJsonObject.getString(key));
                    }
                }
                transferStrategyMap.put("loginResult", loginResult ? "1" : "0");
                // Cleared before the event is sent, so the same strategy is reported for only one
                // login outcome.
                loginStrategyInfo = "";
                UniApi.getTracker().trackCommitEvent("LoginABTestResult", null, transferStrategyMap);
            } catch (Exception e) {
                // A parse error skips the clear above, so the same strategy text is tried again on
                // the next outcome.
                UniApi.getLogger().d("LoginHandler", "loginABTestTrackCommit Exception");
            }
        }
    }

    public String getDisplayNick() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (String) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
        }

        return Login.getDisplayNick();
    }

    public String getEcode() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (String) $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
        }

        return Login.getEcode();
    }

    public String getEmail() {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return (String) $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
        }

        return Login.getEmail();
    }

    public long getHavanaSsoTokenExpiredTime() {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            return ((Long) $surgeonFlag.surgeon$dispatch("21", new Object[]{this})).longValue();
        }

        return Login.getHavanaSsoTokenExpiredTime();
    }

    public String getHeadPicLink() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (String) $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
        }

        return Login.getHeadPicLink();
    }

    @Deprecated
    public String getLegacyValue() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (String) $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
        }

        // Returns an empty string unless the call is dispatched.
        return "";
    }

    public String getLoginPhone() {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            return (String) $surgeonFlag.surgeon$dispatch("18", new Object[]{this});
        }

        return Login.getLoginPhone();
    }

    public String getLoginTime() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return (String) $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
        }

        // Without a session this returns "0"; otherwise the session's login time converted to its
        // decimal string.
        if (Login.session != null) {
            return Login.session.getLoginTime() + "";
        }
        return "0";
    }

    public String getLoginToken() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (String) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        }

        return Login.getLoginToken();
    }

    public String getNick() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (String) $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        }

        return Login.getNick();
    }

    public String getOldEncryptedUserId() {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            return (String) $surgeonFlag.surgeon$dispatch("20", new Object[]{this});
        }

        return Login.getOldEncryptedUserId();
    }

    public String getOldUserId() {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return (String) $surgeonFlag.surgeon$dispatch("19", new Object[]{this});
        }

        return Login.getOldUserId();
    }

    public String getOneTimeToken() {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            return (String) $surgeonFlag.surgeon$dispatch("16", new Object[]{this});
        }

        return Login.getOneTimeToken();
    }

    public String getSid() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }

        return Login.getSid();
    }

    public String getSubSid() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }

        return Login.getSubSid();
    }

    public String getUserId() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }

        return Login.getUserId();
    }

    public boolean isLoggedIn() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("5", new Object[]{this})).booleanValue();
        }

        // A remote switch with default "true" picks the check: only the exact value "true" uses
        // the SDK's session validation, any other value falls back to requiring a non-empty sid
        // and userId.
        if ("true".equals(UniApi.getConfig().getString("wctrl_alitrip_android_1", "is_new_login_status_check", "true"))) {
            return Login.checkSessionValid();
        }
        return !TextUtils.isEmpty(getSid()) && !TextUtils.isEmpty(getUserId());
    }

    public void navigateByScene(Context context2, String url) {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            $surgeonFlag.surgeon$dispatch("23", new Object[]{this, context2, url});
            return;
        }
        Login.navByScene(context2, url);
    }

    public void startLogin(boolean checkSession, Bundle extras, int requestCode) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, Boolean.valueOf(checkSession), extras, Integer.valueOf(requestCode)});
            return;
        }
        UniApi.getLogger().d("LoginHandler", "start login,showUI:" + checkSession + ",requestCode:" + requestCode);
        // The request code goes into the static LoginUtils.requestCode before Login.login starts,
        // where other code can read it.
        LoginUtils.requestCode = requestCode;
        if (extras != null) {
            // Stores the strategy that trackLoginAbTestResult reports once this login ends; no
            // extras clears any earlier pending strategy.
            loginStrategyInfo = extras.getString("zenvelixLoginStrategyInfo");
        } else {
            loginStrategyInfo = "";
        }
        // Re-read on each login with default "true" and compared case-insensitively, so "TRUE"
        // enables SSO and "no" disables it.
        ssoSupported = "true".equalsIgnoreCase(LoginSwitch.getConfig("zenvelix_support_taobao_sso", "true"));
        Login.login(checkSession, extras);
    }

    public void logout() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        } else {
            Login.logout();
        }
    }

    /**
     * Set once in the constructor from LoginContext and used for preferences, SDK init and
     * receiver registration.
     */
    private Context context;
    private Environment environment;
    /**
     * Pending A/B strategy JSON, set by startLogin and cleared after one report.
     */
    private String loginStrategyInfo = "";
    /**
     * Gates the login-failure alarm; cleared by cancel and reset broadcasts.
     */
    public static boolean loginActive = false;
    /**
     * Set to false by the logout broadcast.
     */
    public static boolean loggedIn = false;
    /**
     * Refreshed from the SSO switch on each startLogin.
     */
    public static boolean ssoSupported = true;
    public static OnekeyLoginInfoModel onekeyLoginInfo = null;
}
