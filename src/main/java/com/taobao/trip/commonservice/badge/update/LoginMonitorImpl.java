/*
 * Registers one broadcast receiver on the application context for the login-success and logout
 * actions, and forwards each broadcast to the LoginCallback given at construction.
 * startLoginMonitor must be called before any callback can arrive.
 */
package com.taobao.trip.commonservice.badge.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.taobao.trip.common.util.LoginAction;

import mivevan.android.context.StaticContext;

/**
 * Hears the login broadcasts (actions named after LoginAction) and tells the callback of sign-in
 * and sign-out.
 */
public class LoginMonitorImpl implements LoginMonitor {

    private final LoginCallback callback;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are compared by the enum constant's name, which matches the strings added to
            // the filter below.
            if (LoginAction.NOTIFY_LOGIN_SUCCESS.name().equals(intent.getAction())) {
                callback.onLoginSuccess();
            } else if (LoginAction.NOTIFY_LOGOUT.name().equals(intent.getAction())) {
                callback.onLogoutSuccess();
            }
        }
    };

    public LoginMonitorImpl(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void startLoginMonitor() {
        Context context = StaticContext.context();
        // Without a static context the method returns and registers nothing, so no callback will
        // arrive.
        if (context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(LoginAction.NOTIFY_LOGIN_SUCCESS.name());
        filter.addAction(LoginAction.NOTIFY_LOGOUT.name());
        // Registering on the application context ties the receiver to the app rather than to one
        // screen; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        ContextCompat.registerReceiver(context.getApplicationContext(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
