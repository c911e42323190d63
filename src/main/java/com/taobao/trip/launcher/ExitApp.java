/*
 * Shuts the process down, either after releasing shared services or at once. exitApp flushes
 * preferences, asks the messaging service to destroy itself over the fusion bus, stops location
 * and badges, then disables a sync component on YunOS before killing its own process and calling
 * System.exit. forceExit does only the component step and the kill. Component state is changed
 * through the package manager, choosing whether the change may kill the app.
 */
package com.taobao.trip.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonservice.badge.BadgeManager;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.location.LocationManager;
import mivevan.android.uniapi.UniApi;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

public class ExitApp {
    private static ExitApp instance;

    /**
     * Lazy singleton; the method is synchronized, so concurrent first calls still create a single
     * instance.
     */
    public synchronized static ExitApp getInstance() {
        if (instance == null) {
            instance = new ExitApp();
        }
        return instance;
    }

    /**
     * An empty name is ignored; flag 0 lets the system kill the app on change, DONT_KILL_APP keeps
     * it running.
     */
    private void setComponentEnabled(Context context, String className, boolean enable, boolean isKillOldProcess) {
        if (TextUtils.isEmpty(className))
            return;
        UniApi.getLogger().d("setComponentEnabled", "setEnabled:" + className + "," + enable);
        ComponentName component = new ComponentName(context, className);
        context.getPackageManager().setComponentEnabledSetting(component,
                enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                isKillOldProcess ? 0 : PackageManager.DONT_KILL_APP);
    }

    public void exitApp() {
        try {
            Context context = StaticContext.getContext();
            // Preferences are flushed first, since the process is killed at the end of this
            // method.
            FSharedPreferences.flushAll();

            //release wangxin
            FusionMessage fusionMessage = new FusionMessage("wangxin_service", "destory");
            FusionBus.getInstance(null).sendMessage(fusionMessage);

            //release locater service
            LocationManager locationManager = LocationManager.getInstance();
            if (locationManager != null) {
                locationManager.stopLocating();
            }
            BadgeManager.getInstance().destory();
            UniApi.getLogger().d("ExitApp", "begin --- TripUserTrack release");
            UniApi.getLogger().d("ExitApp", "end --- TripUserTrack release");
            disableYunServices(context, false);
            Log.d("OnLineMonitor", "exitting app");
            // killProcess ends the process; System.exit only runs if the kill has not taken effect
            // yet.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);

        } catch (Throwable e) {
            UniApi.getLogger().d("ExitApp", "" + e.getMessage());
        }
    }

    /**
     * 强制关闭
     */
    public void forceExit() {
        try {
            Context context = StaticContext.getContext();
            disableYunServices(context, false);
            Log.d("OnLineMonitor", "exitting app");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
        }

    }


    /**
     * 退出应用后禁用云隧道
     *
     * @param enable  云的开关
     */
    public void disableYunServices(Context context, boolean enable) {
        // Does nothing outside YunOS or without a context.
        if (!Utils.isYunOs()) {
            return;
        }
        if (context == null) {
            return;
        }
        HashSet<String> set = new HashSet<String>();
        // Disabling (enable false) passes flag 0, so the system may kill the old process.
        boolean isKillOldProcess = !enable ? true : false;
        set.addAll(Arrays.asList("com.alipay.mobile.rome.syncsdk.service.LongLinkService"));
        Iterator<String> itor = set.iterator();
        while (itor.hasNext()) {
            String className = itor.next();
            // Each component is changed separately and a failure is logged, so one error does not
            // stop the rest.
            try {
                setComponentEnabled(context, className, enable, isKillOldProcess);
            } catch (Throwable e) {
                UniApi.getLogger().d("ExitApp", "" + e.getMessage());
            }
        }
    }

}
