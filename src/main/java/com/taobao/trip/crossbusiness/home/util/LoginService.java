/*
 * Passes login broadcasts on to one LoginListener. registerListener stores the listener and
 * registers the inner BroadcastReceiver on StaticContext.a(), using a filter that holds the name
 * of every LoginAction. onReceive maps the intent's action back to a LoginAction and calls the
 * matching listener method with LoginUtils.requestCode. unregisterListener clears the listener and
 * unregisters the receiver. getInstance returns a new object on each call, so each caller owns its
 * own receiver and must unregister that same instance.
 */
package com.taobao.trip.crossbusiness.home.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.LoginAction;
import com.taobao.trip.common.util.LoginUtils;

import mivevan.android.context.StaticContext;

public class LoginService {
    private static transient ISurgeon $surgeonFlag;

    public interface LoginListener {
        void onLoginSuccess(int requestCode);
        void onLoginCancel(int requestCode);
        void onLoginFail(int requestCode);
        void onLogoutSuccess(int requestCode);
    }
    /**
     * Only one listener is kept; calling registerListener again replaces it.
     */
    private LoginListener listener;
    /**
     * Each LoginService has its own receiver, which this object registers and unregisters itself.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onReceive(Context context, Intent intent) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, context, intent});
                return;
            }
            if (intent == null) {
                return;
            }
            // Only action strings that equal a LoginAction constant's name resolve; the filter
            // registers exactly those names.
            LoginAction action = LoginAction.valueOf(intent.getAction());
            if (action == null) {
                return;
            }
            // The request code is read from a static field when the broadcast is delivered, not
            // stored at registration, so every instance passes on the same current value.
            int requestCode = LoginUtils.requestCode;
            switch (action) {
            case NOTIFY_LOGIN_SUCCESS:
                // The listener is checked in every case because unregisterListener may already
                // have set it to null.
                if (listener != null) {
                    listener.onLoginSuccess(requestCode);
                }
                break;
            case NOTIFY_LOGOUT:
                if (listener != null) {
                    listener.onLogoutSuccess(requestCode);
                }
                break;
            case NOTIFY_LOGIN_CANCEL:
                if (listener != null) {
                    listener.onLoginCancel(requestCode);
                }
                break;
            case NOTIFY_LOGIN_FAILED:
                if (listener != null) {
                    listener.onLoginFail(requestCode);
                }
                break;
            // Any other LoginAction constant is received but ignored.
            default:
                break;
            }
        }
    };
    public static LoginService getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (LoginService) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // No caching happens here: two calls give two independent services, each with its own
        // receiver.
        return new LoginService();
    }
    private LoginService() {
    }
    public LoginService registerListener(LoginListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (LoginService) surgeon.surgeon$dispatch("2", new Object[]{this, listener});
        }
        // The listener is stored before registration, so it is kept even if registering the
        // receiver fails; it then simply receives no broadcasts.
        this.listener = listener;
        ISurgeon registerSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(registerSurgeon, "5")) {
            registerSurgeon.surgeon$dispatch("5", new Object[]{this});
        } else {
            try {
                // If building the filter throws, filter stays null or only partly filled, and
                // registration is still attempted; a failure there is caught by the outer catch.
                IntentFilter filter = null;
                try {
                    filter = new IntentFilter();
                    LoginAction[] actions = LoginAction.values();
                    for (LoginAction action : actions) {
                        filter.addAction(action.name());
                    }
                    // Priority only affects the order in which receivers get ordered broadcasts.
                    filter.setPriority(1000);
                } catch (Exception e) {
                    Log.w("StackTrace",e);
                }
                // RECEIVER_NOT_EXPORTED exists from API 33 (TIRAMISU). It limits delivery to
                // broadcasts sent from this app, so the login broadcasts must come from within the
                // app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    StaticContext.a().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    StaticContext.a().registerReceiver(receiver, filter);
                }
            } catch (Throwable tr) {
                Log.w("StackTrace",tr);
            }
        }
        return this;
    }
    public void unregisterListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        listener = null;
        ISurgeon unregisterSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(unregisterSurgeon, "4")) {
            unregisterSurgeon.surgeon$dispatch("4", new Object[]{this});
        } else {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which the catch below logs; a repeated or unmatched unregister therefore only
                // logs a warning.
                if (receiver != null) {
                    StaticContext.a().unregisterReceiver(receiver);
                }
            } catch (Throwable tr) {
                Log.w("StackTrace",tr);
            }
        }
    }
    /**
     * Every callback does nothing unless the hook accepts its key, so subclasses override only the
     * callbacks they need.
     */
    public static class LoginListenerAdapter implements LoginListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onLoginSuccess(int requestCode) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, requestCode});
            }
        }
        @Override
        public void onLoginCancel(int requestCode) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, requestCode});
            }
        }
        @Override
        public void onLoginFail(int requestCode) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, requestCode});
            }
        }
        @Override
        public void onLogoutSuccess(int requestCode) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, requestCode});
            }
        }
    }
}
