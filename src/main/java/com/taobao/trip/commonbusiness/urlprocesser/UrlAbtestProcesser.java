/*
 * Starts A/B rule loading after app launch and refreshes it later. execute, run as an
 * AppLaunchedCallback, passes the Application to init. init triggers a first fetch, then registers
 * an activity lifecycle listener and a broadcast receiver that trigger more fetches. Fetches
 * follow when an activity whose simple class name is HomeActivity is created and when the
 * foreground action is broadcast. Every fetch goes through the shared AbBucketInfoManager, so each
 * refresh merges into the same rule table the router filter reads.
 */
package com.taobao.trip.commonbusiness.urlprocesser;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

@Keep
public class UrlAbtestProcesser extends AppLaunchedCallback {
    // Hot-patch hook; supported calls are dispatched through it.
    private static transient ISurgeon $surgeonFlag;
    public static final String AB_VAILD = "1";
    public static final String FLUTTER_SUFFIXVALUE = "un_flutter";
    public static final String H5_SUFFIXVALUE = "_fli_webview";
    public static final String HOME_ACTIVITY = "HomeActivity";
    /**
     * The receiver filter listens for both actions, but only the foreground one starts a fetch.
     */
    public static final String SWITCH_BACKGROUND = "com.taobao.trip.background";
    public static final String SWITCH_FOREGROUND = "com.taobao.trip.foreground";
    private static String TAG = "UrlAbtestProcesser";
    public static final String WEEX_SUFFIXVALUE = "_fli_weex";
    /**
     * Only onActivityCreated does any work; the other callbacks are empty unless dispatched.
     */
    private final Application.ActivityLifecycleCallbacks mActivityLifeCycleClassbacks = new Application.ActivityLifecycleCallbacks() {
        // Hot-patch hook; supported calls are dispatched through it.
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, activity, bundle});
            } else if (activity.getClass().getSimpleName().equals("HomeActivity")) {
                UniApi.getLogger().i(UrlAbtestProcesser.TAG, activity.getLocalClassName());
                AbBucketInfoManager.getInstance().fetchBucketInfo();
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, activity});
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                iSurgeon.surgeon$dispatch("3", new Object[]{this, activity});
            }
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "4")) {
                iSurgeon.surgeon$dispatch("4", new Object[]{this, activity});
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "5")) {
                iSurgeon.surgeon$dispatch("5", new Object[]{this, activity});
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "6")) {
                iSurgeon.surgeon$dispatch("6", new Object[]{this, activity, bundle});
            }
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "7")) {
                iSurgeon.surgeon$dispatch("7", new Object[]{this, activity});
            }
        }
    };

    /**
     * Static nested class, so it holds no reference to the outer instance and can be created on
     * its own.
     */
    public static class BackgroundReceiver extends BroadcastReceiver {
        // Hot-patch hook; supported calls are dispatched through it.
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onReceive(Context context, Intent intent) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, context, intent});
                return;
            }
            try {
                // The background action also reaches this receiver but is ignored. Catching
                // Throwable keeps a fetch failure out of broadcast delivery.
                if (UrlAbtestProcesser.SWITCH_FOREGROUND.equals(intent.getAction())) {
                    AbBucketInfoManager.getInstance().fetchBucketInfo();
                }
            } catch (Throwable th) {
                UniApi.getLogger().e(UrlAbtestProcesser.TAG, "BackgroundReceiver", th);
            }
        }
    }

    @Override // com.taobao.trip.common.util.AppLaunchedCallback
    public void execute(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, context});
        } else {
            // On Android the application context is the Application instance, which init needs to
            // register lifecycle callbacks.
            init((Application) context.getApplicationContext());
        }
    }

    /**
     * Calling this twice registers a second listener and receiver, doubling the fetches they
     * trigger. The first fetch starts at once, without waiting for any activity.
     */
    public void init(Application application) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, application});
            return;
        }
        AbBucketInfoManager.getInstance().fetchBucketInfo();
        application.registerActivityLifecycleCallbacks(this.mActivityLifeCycleClassbacks);
        BackgroundReceiver backgroundReceiver = new BackgroundReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SWITCH_BACKGROUND);
        // An IntentFilter accepts an intent only if every category on the intent is listed, so
        // broadcasts with no category or only DEFAULT get through.
        intentFilter.addCategory("android.intent.category.DEFAULT");
        intentFilter.addAction(SWITCH_FOREGROUND);
        // The receiver is registered with the broadcast manager from UIHelper and is not
        // unregistered anywhere in this class.
        UIHelper.getBroadcastManager().registerReceiver(backgroundReceiver, intentFilter);
    }
}
