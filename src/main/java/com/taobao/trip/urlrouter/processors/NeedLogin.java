/*
 * Holds back navigation that needs login while the user is logged out, starts login, and replays
 * the held intent when a login success broadcast arrives. The requirement comes from "needLogin"
 * in the target activity's meta-data "params" JSON. Failing that, it comes from the "needLogin" or
 * "need_login" extras, or from a needLogin query parameter in the "url" extra. Held intents sit in
 * a static map keyed by a random request code. The receiver looks them up by
 * LoginUtils.requestCode, so a replay happens only when that field matches the code passed to
 * login.
 */
package com.taobao.trip.urlrouter.processors;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.nav.Nav;
import com.taobao.trip.common.util.LoginAction;
import com.taobao.trip.common.util.LoginUtils;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.urlrouter.RouterChain;
import com.taobao.trip.urlrouter.RouterIntentFilter;
import com.taobao.trip.urlrouter.UrlRouterManager;
import com.taobao.trip.urlrouter.UrlRouterUtils;

import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class NeedLogin implements RouterIntentFilter {
    private static transient ISurgeon $surgeonFlag;
    /**
     * One shared receiver, registered only for the login success and login cancel actions.
     */
    private static BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onReceive(Context context, Intent intent) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, context, intent});
                return;
            }
            // With a null intent nothing happens, and the default code of 0 is never used on the
            // map.
            int requestCode = 0;
            if (intent != null) {
                LoginAction action = LoginAction.valueOf(intent.getAction());
                if (action != null) {
                    requestCode = LoginUtils.requestCode;
                    // On success, the held intent's extras and data are sent again through Nav,
                    // from the top activity if there is one, and the entry is removed; on cancel,
                    // the entry is only removed.
                    if (action == LoginAction.NOTIFY_LOGIN_SUCCESS) {
                        // Replay the navigation that was held back until login
                        Intent tmpIntent = NeedLogin.pendingIntents.get(Integer.valueOf(requestCode));
                        if (tmpIntent != null) {
                            Activity activity = RunningPageStack.getTopActivity();
                            Nav.from(activity != null ? activity : context).withExtras(tmpIntent.getExtras()).toUri(tmpIntent.getData());
                            NeedLogin.pendingIntents.remove(Integer.valueOf(requestCode));
                        }
                    } else {
                        NeedLogin.pendingIntents.remove(Integer.valueOf(requestCode));
                    }
                }
            }
        }
    };
    /**
     * Null until the first constructor call, so getRequestCode relies on an instance having been
     * built first.
     */
    private static Map<Integer, Intent> pendingIntents;

    public NeedLogin() {
        // The null check makes only the first instance create the map and register the receiver;
        // later instances reuse both.
        if (pendingIntents == null) {
            pendingIntents = new HashMap();
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[0]);
                return;
            }
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(LoginAction.NOTIFY_LOGIN_SUCCESS.name());
                filter.addAction(LoginAction.NOTIFY_LOGIN_CANCEL.name());
                // If registration fails, the error is only logged; intents are still stored, but
                // no broadcast reaches the receiver to replay them.
                StaticContext.getContext().registerReceiver(loginReceiver, filter);
            } catch (Throwable thr) {
                UniApi.getLogger().e(UrlRouterManager.TAG, "NeedLogin", thr);
            }
        }
    }

    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain chain) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, context, intent, chain})).booleanValue();
        }
        try {
            // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled.
            ActivityInfo activityInfo = UrlRouterUtils.findOwnActivityInfo(context, intent, 128);
            boolean needLoginInParams = false;
            if (!(activityInfo == null || activityInfo.metaData == null)) {
                String urlParams = activityInfo.metaData.getString("params");
                if (!TextUtils.isEmpty(urlParams)) {
                    try {
                        // If decoding fails, the raw string is kept and parsed as it is.
                        urlParams = URLDecoder.decode(urlParams);
                    } catch (Exception e) {
                        UniApi.getLogger().e(UrlRouterManager.TAG, urlParams, e);
                    }
                    JSONObject jSONObjectParams = JSON.parseObject(urlParams);
                    // The value counts only when its string form is "true" or "1", as in
                    // {"needLogin":1} or {"needLogin":"true"}; false, 0 or any other value does
                    // not.
                    if (jSONObjectParams != null && jSONObjectParams.containsKey("needLogin") && Utils.multiEquals(jSONObjectParams.get("needLogin").toString(), "true", "1")) {
                        needLoginInParams = true;
                    }
                }
            }
            boolean needLoginInIntent = false;
            // The intent is checked only when the meta-data did not already require login.
            if (!needLoginInParams && intent.getExtras() != null) {
                boolean z = true;
                Object value;
                // needLogin takes priority: when it is present but false, need_login is not read,
                // even if it is "1".
                if (intent.hasExtra("needLogin")) {
                    value = intent.getExtras().get("needLogin");
                    if (value == null || !Utils.multiEquals(value.toString(), "true", "1")) {
                        z = false;
                    }
                    needLoginInIntent = z;
                } else if (intent.hasExtra("need_login")) {
                    value = intent.getExtras().get("need_login");
                    if (value == null || !Utils.multiEquals(value.toString(), "true", "1")) {
                        z = false;
                    }
                    needLoginInIntent = z;
                }
                // Last fallback is a query like "...?needLogin=1" inside the "url" extra.
                if (!needLoginInIntent && intent.hasExtra("url")) {
                    try {
                        Uri uri = Uri.parse(intent.getStringExtra("url"));
                        String queryParameter = uri.getQueryParameter("needLogin");
                        if (queryParameter != null && Utils.multiEquals(queryParameter, "true", "1")) {
                            needLoginInIntent = true;
                        }
                    } catch (Exception e2) {
                        UniApi.getLogger().e(UrlRouterManager.TAG, e2);
                    }
                }
            }
            // When login is needed but missing, the intent is stored and the chain stops; the
            // navigation resumes only through the receiver.
            if ((needLoginInParams || needLoginInIntent) && !UniApi.getLogin().isLoggedIn()) {
                UniApi.getLogin().loginWithBundleAndRequestCode(true, null, getRequestCode(intent));
                return false;
            }
        } catch (Throwable t) {
            // Any failure is logged, and navigation continues as if no login were needed.
            UniApi.getLogger().e(UrlRouterManager.TAG, "NeedLogin", t);
        }
        return chain.doFilter(context, intent);
    }

    // Keeps the intent under a random request code until the login result arrives
    private static int getRequestCode(Intent intent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return ((Integer) iSurgeon.surgeon$dispatch("3", new Object[]{intent})).intValue();
        }
        // Math.random() is in [0,1), so the code falls in 0 to 2147483646; a repeated code
        // replaces the intent held under it.
        int requestCode = (int) (Math.random() * 2.147483647E9d);
        pendingIntents.put(Integer.valueOf(requestCode), intent);
        return requestCode;
    }
}
