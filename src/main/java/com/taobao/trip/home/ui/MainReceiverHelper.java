/*
 * Registers and removes the broadcast receivers the home activity listens to, and forwards each
 * event to one callback. registerReceivers registers network-change and login/logout receivers on
 * the activity, and app-foreground and exit-app receivers on the local broadcast manager. It then
 * announces a created status locally. unregisterReceivers undoes those registrations and announces
 * a destroy status. The receiver fields act as guards: a receiver is only created and registered
 * while its field is still null. Every receiver checks for a null callback before calling it.
 */
package com.taobao.trip.home.ui;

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

import app.util.ActionIntentFactory;

public class MainReceiverHelper {
    /**
     * May be null. In that case only the local-broadcast receivers are registered.
     */
    private Activity activity;

    private BroadcastReceiver appBackReceiver;
    private ExitAppBroadCastReceiver exitAppReceiver;
    private BroadcastReceiver networkReceiver;
    private LoginBroadcastReceiver loginReceiver;
    private IReceiverCallback callback;

    /**
     * Counts network broadcasts handled so far. It is only used to drop the first one after
     * registration.
     */
    private int networkChangeCount = 0;


    /**
     * Events delivered by the receivers below. Each method is called from the receiver that
     * matched the event.
     */
    public interface IReceiverCallback {
        void onAppBack();

        void onNetworkStatusChanged(boolean isAvailable, String type);

        void onAppExit();

        void onLoginSuccessed();

        void onLogoutSuccessed();
    }

    public MainReceiverHelper(Activity activity, IReceiverCallback cb) {
        this.activity = activity;
        callback = cb;
    }

    /**
     * Goes through the process-local broadcast manager, so only local in-app receivers get the
     * status action.
     */
    private void sendStatusBroadcast(String action) {
        Intent intent = ActionIntentFactory.createAction(action);
        LocalBroadcastManager.getInstance(StaticContext.context()).sendBroadcast(intent);
    }

    public void registerReceivers() {
        // Registered on the activity because connectivity changes are system broadcasts.
        // Registration errors are only logged, and the field stays set.
        if (activity != null && networkReceiver == null) {
            networkReceiver = new NetWorkBroadcastReceiver();
            try {
                activity.registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            } catch (Throwable e) {
                UniApi.getLogger().d("MainReceiverHelper", "" + e.getMessage());
            }
        }

        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(StaticContext.context());
        // Local receiver, registered even without an activity. The filter also requires the
        // default category.
        if (appBackReceiver == null) {
            appBackReceiver = new AppBackEventReceiver();
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.taobao.trip.foreground");
                intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
                instance.registerReceiver(appBackReceiver, intentFilter);
            } catch (Throwable e) {
                UniApi.getLogger().d("MainReceiverHelper", "" + e.getMessage());
            }
        }

        // Unlike the other registrations, this one is not wrapped in try, so a failure here
        // propagates to the caller.
        if (exitAppReceiver == null) {
            exitAppReceiver = new ExitAppBroadCastReceiver();
            IntentFilter intentFilter = new IntentFilter("com.taobao.trip.EXIT_APP_ACTION");
            instance.registerReceiver(exitAppReceiver, intentFilter);
        }

        if (activity != null && loginReceiver == null) {
            loginReceiver = new LoginBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(LoginAction.NOTIFY_LOGIN_SUCCESS.name());
            filter.addAction(LoginAction.NOTIFY_LOGOUT.name());
            activity.registerReceiver(loginReceiver, filter);
        }

        // Sent on every call, even when all receivers were already registered.
        sendStatusBroadcast("com.taobao.trip.home.action.HOME_STATUS_CREATED");
    }

    public void unregisterReceivers() {
        if (activity != null && networkReceiver != null) {
            try {
                this.activity.unregisterReceiver(networkReceiver);
            } catch (Throwable e) {
                UniApi.getLogger().d("MainReceiverHelper", "" + e.getMessage());
            }

        }
        if (activity != null && appBackReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(StaticContext.context()).unregisterReceiver(appBackReceiver);
            } catch (Throwable e) {
                UniApi.getLogger().d("MainReceiverHelper", "" + e.getMessage());
            }

        }
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(StaticContext.context());
        // The exit and login receivers are unregistered outside try, so an exception here
        // propagates.
        if (exitAppReceiver != null) {
            instance.unregisterReceiver(exitAppReceiver);
        }
        if (loginReceiver != null) {
            activity.unregisterReceiver(loginReceiver);
        }

        // Sent on every call, whatever was actually unregistered.
        sendStatusBroadcast("com.taobao.trip.home.action.HOME_STATUS_DESTORY");
    }


    /**
     * Inner class that reads the helper's counter, activity and callback. Its private constructor
     * limits creation to this helper.
     */
    public class NetWorkBroadcastReceiver extends BroadcastReceiver {
        private NetWorkBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 网络状态监控
            if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // 忽略注册后收到的第一个网络变化广播
                if (networkChangeCount == 0) {
                    // The counter stays at 1 afterwards, so every later connectivity broadcast is
                    // handled.
                    networkChangeCount++;
                    return;
                }
                // An empty type is treated as no network and reported as (false, ""). Any other
                // value is reported as (true, type).
                String nettype = Utils.getWifiOr2gOr3G(activity);
                if (TextUtils.isEmpty(nettype)) {
                    if (callback != null) {
                        callback.onNetworkStatusChanged(false, "");
                    }
                } else {
                    if (callback != null) {
                        callback.onNetworkStatusChanged(true, nettype);
                    }
                }
            }
        }
    }

    public class AppBackEventReceiver extends BroadcastReceiver {
        private AppBackEventReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("com.taobao.trip.foreground")) {
                try {
                    if (callback != null) {
                        callback.onAppBack();
                    }
                } catch (Throwable e) {
                    UniApi.getLogger().d("MainReceiverHelper", "" + e.getMessage());
                }
            }
        }
    }

    public class ExitAppBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (callback != null) {
                callback.onAppExit();
            }
        }
    }

    public class LoginBroadcastReceiver extends BroadcastReceiver {
        private LoginBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the action against the enum constant names. Any other action is ignored.
            if (LoginAction.NOTIFY_LOGIN_SUCCESS.name().equals(intent.getAction())) {
                if (callback != null) {
                    callback.onLoginSuccessed();
                }
            } else if (LoginAction.NOTIFY_LOGOUT.name().equals(intent.getAction())) {
                if (callback != null) {
                    callback.onLogoutSuccessed();
                }
            }
        }
    }
}
