/*
 * Registers four broadcast receivers for a host activity and forwards their events to one
 * IReceiverCallback: connectivity changes, login and logout, theme events, and app foreground or
 * background. registerReceivers creates each receiver only while its field is null, so a second
 * call does not register it again. unregisterReceivers removes each receiver that exists. The
 * network and login receivers are registered on the activity. The theme receiver uses the
 * activity's LocalBroadcastManager and the foreground receiver uses the one for StaticContext.c(),
 * so each is removed through that same manager.
 */
package com.taobao.trip.home.dinamicx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.trip.common.util.LoginAction;
import com.taobao.trip.common.util.Utils;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import app.util.IntentFilterFactory2;

public class HomeNewReceiverHelper {

    /**
     * May be null; every receiver checks it before calling.
     */
    private IReceiverCallback callback;
    private Activity activity;

    public HomeNewReceiverHelper(Activity activity, IReceiverCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    private BroadcastReceiver networkReceiver;
    private LoginBroadcastReceiver loginReceiver;
    private ThemeEventBroadcastReceiver themeEventReceiver;
    private ForegroundReceiver foregroundReceiver;


    public void registerReceivers() {
        // Only this registration is guarded: a failure is logged through UniApi.c().e instead of
        // thrown, and the field is assigned before the attempt.
        if (activity != null && networkReceiver == null) {
            networkReceiver = new NetWorkBroadcastReceiver();
            try {
                activity.registerReceiver(networkReceiver, new IntentFilter(
                        ConnectivityManager.CONNECTIVITY_ACTION));
            } catch (Throwable e) {
                UniApi.c().e("HomeNewReceiverHelper", "mNetWorkBroadcastReceiver", e);
            }
        }


        if (activity != null && loginReceiver == null) {
            loginReceiver = new LoginBroadcastReceiver();
            IntentFilter internalFilter = new IntentFilter();
            // Login actions are matched by the enum constants' names, both here and in
            // LoginBroadcastReceiver.
            internalFilter.addAction(LoginAction.NOTIFY_LOGIN_SUCCESS.name());
            internalFilter.addAction(LoginAction.NOTIFY_LOGOUT.name());
            activity.registerReceiver(loginReceiver, internalFilter);
        }
        if (activity != null && themeEventReceiver == null) {
            themeEventReceiver = new ThemeEventBroadcastReceiver();
            // The action string given here must equal the one ThemeEventBroadcastReceiver compares
            // against, or the callback never fires.
            IntentFilter filter = IntentFilterFactory2.create("com.taobao.trip.event.theme_event");
            LocalBroadcastManager.getInstance(activity).registerReceiver(themeEventReceiver, filter);
        }
        if (activity != null && foregroundReceiver == null) {
            foregroundReceiver = new ForegroundReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.taobao.trip.foreground");
            intentFilter.addAction("com.taobao.trip.background");
            intentFilter.addCategory("android.intent.category.DEFAULT");
            // Registered on the StaticContext.c() manager rather than the activity's, and
            // unregisterReceivers uses the same one.
            LocalBroadcastManager.getInstance(StaticContext.c()).registerReceiver(foregroundReceiver, intentFilter);
        }
    }


    public void unregisterReceivers() {
        // Wrapped so that a failure to unregister the network receiver is logged and the other
        // receivers are still removed.
        try {
            if (activity != null && networkReceiver != null) {
                activity.unregisterReceiver(networkReceiver);
            }
        } catch (Throwable e) {
            UniApi.c().e("HomeNewReceiverHelper", "mNetWorkBroadcastReceiver unregisterReceiver", e);
        }

        if (activity != null && loginReceiver != null) {
            activity.unregisterReceiver(loginReceiver);
        }
        if (activity != null && themeEventReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(themeEventReceiver);
        }
        if (activity != null && foregroundReceiver != null) {
            LocalBroadcastManager.getInstance(StaticContext.c()).unregisterReceiver(foregroundReceiver);
        }

    }

    /* 网络监听广播 */
    public class NetWorkBroadcastReceiver extends BroadcastReceiver {


        /**
         * Only tells the first broadcast apart from later ones: once it becomes 1 it is never
         * changed again.
         */
        private int connectionCount = 0;


        NetWorkBroadcastReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // The first broadcast is counted, not reported. CONNECTIVITY_ACTION is sticky, so
                // that first one carries the state current at registration rather than a change.
                if (connectionCount == 0) {
                    connectionCount++;
                } else {

                    // An empty status is reported as disconnected with an empty string; any other
                    // value is reported as connected with that value.
                    String status = Utils.getWifiOr2gOr3G(activity);
                    if (TextUtils.isEmpty(status)) {
                        if (callback != null)
                            callback.onNetworkStatusChanged(false, "");
                    } else {
                        if (callback != null)
                            callback.onNetworkStatusChanged(true, status);
                    }
                }
            }
        }
    }


    /* 登录广播监听 */
    public class LoginBroadcastReceiver extends BroadcastReceiver {

        /**
         * Actions other than the two login names are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 登录广播
            if (LoginAction.NOTIFY_LOGIN_SUCCESS.name().equals(intent.getAction())) {
                if (callback != null)
                    callback.onLoginSuccessed();
            }
            // 退出登录广播
            else if (LoginAction.NOTIFY_LOGOUT.name().equals(intent.getAction())) {
                if (callback != null)
                    callback.onLogoutSuccessed();
            }
        }

    }

    public class ThemeEventBroadcastReceiver extends BroadcastReceiver {

        /**
         * Only the theme event action triggers onIpThemeUpdated; any other action is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 主题切换广播
            if ("com.taobao.trip.event.theme_event".equals(intent.getAction())) {
                if (callback != null)
                    callback.onIpThemeUpdated();
            }
        }

    }

    public class ForegroundReceiver extends BroadcastReceiver {


        /**
         * The foreground action maps to true and the background action to false; other actions are
         * ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.taobao.trip.foreground".equals(action)) {
                if (callback != null)
                    callback.onForegroundChange(true);
            } else if ("com.taobao.trip.background".equals(action)) {
                if (callback != null)
                    callback.onForegroundChange(false);
            }
        }
    }


    /**
     * Implemented by the owner of the helper. Each method is called from a receiver's onReceive,
     * which for these registrations runs on the main thread.
     */
    public interface IReceiverCallback {
        /* 登录成功回调 */
        void onLoginSuccessed();

        /* 注销成功回调 */
        void onLogoutSuccessed();

        /* 主题背景图更新回调 */
        void onIpThemeUpdated();


        /**
         * network changed
         *
         * @param connected is connected
         * @param status    network status
         */

        void onNetworkStatusChanged(boolean connected, String status);


        /**
         * 前后台切换
         */
        void onForegroundChange(boolean isForeground);

    }

}
