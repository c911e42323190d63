/*
 * Hosts the result of a Taobao SSO or Alipay authorization login and closes itself once the login
 * flow reports an outcome. onCreate first registers a local broadcast receiver that finishes on
 * success, failure, network error or web cancel. It then hands the launch intent to SsoLogin,
 * which reports back through the ILoginListener and IAlipayAuthEventHandler callbacks here.
 * Success callbacks pass the result on to TBSsoLogin; failure and cancel callbacks show a toast
 * when allowed and finish.
 */
package com.taobao.trip;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.init.Debuggable;
import com.ali.user.mobile.info.AlipayInfo;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.LoginParam;
import com.alipay.auth.mobile.api.IAlipayAuthEventHandler;
import com.taobao.android.TBSsoLogin;
import com.taobao.android.sso.v2.launch.ILoginListener;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.login4android.constants.LoginEnvType;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

public class ResultBaseActivity extends Activity implements ILoginListener, IAlipayAuthEventHandler {
    /**
     * Created in onCreate and unregistered in onDestroy; the null check there covers an onCreate
     * that never reached the assignment.
     */
    private BroadcastReceiver loginResultReceiver;
    /**
     * Never changed after initialization in this class, so the failure toasts are shown whenever
     * uiHelper exists.
     */
    private boolean showErrorToast = true;
    /**
     * Assigned at the end of onCreate, after the intent is handled; a callback that fires during
     * that handling sees null and skips its toast.
     */
    private UIHelper uiHelper;

    @Override
    public void onFail(SSOException e) {
        if (showErrorToast) {
            if (uiHelper != null)
                uiHelper.showToast("手淘授权登录失败", Toast.LENGTH_SHORT);
        }
        // The activity finishes after a failure whether or not a toast was shown.
        finish();
    }

    @Override
    public void onSuccess(Intent result) {
        UserTrackAdapter.sendUT("TaobaoAuth_CallbackSucess");
        // The result extras go to TBSsoLogin with a parameter object whose getters read their
        // values at call time. This activity stays open until a login broadcast finishes it.
        TBSsoLogin.login(this, result.getExtras(), new ISsoRemoteParam() {
            @Override
            public String getUmidToken() {
                return AppInfo.getInstance().getUmidToken();
            }

            @Override
            public String getApdid() {
                return AlipayInfo.getInstance().getApdid();
            }

            @Override
            public String getDeviceId() {
                // No device id is supplied.
                return null;
            }

            @Override
            public String getAtlas() {
                // Returns "daily" only when the provider's environment type matches the DEV SDK
                // type; every other environment gets an empty string.
                if (DataProviderFactory.getDataProvider().getEnvType() == LoginEnvType.DEV.getSdkEnvType()) {
                    return "daily";
                } else {
                    return "";
                }
            }

            @Override
            public String getTtid() {
                return DataProviderFactory.getDataProvider().getTTID();
            }

            @Override
            public String getAppKey() {
                return DataProviderFactory.getDataProvider().getAppkey();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginResultReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(loginResultReceiver);
        }

    }

    @Override
    public void alipayAuthSuccess(final String authCode) {
        // The auth code is written to the log only when Debuggable reports debug.
        if (Debuggable.isDebug()) {
            UniApi.getLogger().d("Login.ResultActivity", "authToken=" + authCode);
        }
        TBSsoLogin.loginWithAuthCode(this, authCode, DataProviderFactory.getDataProvider().getAlipaySsoDesKey());
    }

    @Override
    public void alipayAuthFailure() {
        UniApi.getLogger().i("Login.ResultActivity", "authFailure");
        if (showErrorToast) {
            if (uiHelper != null)
                uiHelper.showToast("支付宝授权登录失败", Toast.LENGTH_SHORT);
        }
        finish();
    }

    @Override
    public void alipayAuthDidCancel() {
        UniApi.getLogger().i("Login.ResultActivity", "authCancel");
        if (showErrorToast) {
            if (uiHelper != null)
                uiHelper.showToast("支付宝授权登录失败", Toast.LENGTH_SHORT);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 257 with result 258 or RESULT_CANCELED is handled; a null intent or a
        // missing loginParam returns without action.
        if (requestCode == 257 && (resultCode == 258 || resultCode == RESULT_CANCELED)) {
            if (data != null) {
                LoginParam loginParam;
                // Reading or casting the extra can throw; the error is logged and the result is
                // dropped.
                try {
                    loginParam = (LoginParam) data.getSerializableExtra("loginParam");
                    if (loginParam == null) {
                        return;
                    }
                } catch (Throwable t) {
                    UniApi.getLogger().e("Login.ResultActivity", t.toString(), t);
                    return;
                }
                if (loginParam.externParams != null) {
                    // The H5 login continues only when the extern params mark the action as
                    // continueLogin.
                    if ("continueLogin".equals(loginParam.externParams.get("_ap_action"))) {
                        TBSsoLogin.loginAfterH5(this, loginParam);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four actions finish the activity; the branches differ only in which action matched.
        loginResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.ali.user.sdk.login.SUCCESS".equals(intent.getAction())) {
                    finish();
                } else if ("com.ali.user.sdk.login.FAIL".equals(intent.getAction())) {
                    finish();
                } else if ("com.ali.user.sdk.login.NETWORK_ERROR".equals(intent.getAction())) {
                    finish();
                } else if ("com.ali.user.sdk.webview.cancel".equals(intent.getAction())) {
                    finish();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ali.user.sdk.login.SUCCESS");
        intentFilter.addAction("com.ali.user.sdk.login.FAIL");
        intentFilter.addAction("com.ali.user.sdk.login.NETWORK_ERROR");
        intentFilter.addAction("com.ali.user.sdk.webview.cancel");
        // Registration comes before the intent handling below, so the receiver is in place before
        // the login flow starts.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(loginResultReceiver, intentFilter);

        try {
            // Alipay auth callbacks go to handleAlipaySSOIntent with this activity as the event
            // handler, and any other intent is treated as a Taobao SSO result. Any throwable is
            // logged as a warning, and the activity stays open.
            if ((SsoLogin.isAlipayAuthCallBack(getIntent()))) {
                SsoLogin.handleAlipaySSOIntent(getIntent(), this);
            } else {
                SsoLogin.handleResultIntent(this, getIntent());
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().w("Login.ResultActivity", throwable);
        }
        uiHelper = new UIHelper(ResultBaseActivity.this);
    }


}
