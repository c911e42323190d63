/*
 * Starts the update SDK at launch unless setInitUpdateSDK(false) was called first. execute checks
 * needUpdate, builds a Config from the Application and hands it to UpdateManager. The context
 * passed to execute must be an Application, because it is cast without a check.
 */
package com.taobao.trip.launcher.startup;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.launcher.update.FliggyUISysNotifyImpl;
import com.taobao.trip.launcher.update.FliggyUpdateUIConfirmImpl;
import com.taobao.update.Config;
import com.taobao.update.UpdateManager;
import com.taobao.update.wrapper.AppInfoHelper;

import mivevan.android.context.StaticContext;

import java.util.Arrays;

public class InitUpdateWork extends AppLaunchedCallback {
    /**
     * Volatile, so a value set on another thread is seen by execute; the default is true.
     */
    private static volatile boolean updateEnabled = true;

    public static void setInitUpdateSDK(boolean needInit) {
        updateEnabled = needInit;
    }

    @Override
    public void execute(Context context) {
        if (needUpdate()) {
            UpdateManager.f().g(getConfig((Application) context), true);
        }
    }

    public boolean needUpdate() {
        return updateEnabled;
    }

    protected Config getConfig(Application application) {
        Config config = new Config(application);
        config.b = AppInfoHelper.a(application);
        config.c = "example_fast_android";
        try {
            ApplicationInfo appInfo = application.getApplicationInfo();
            // The app name is the non-localized label if present, otherwise the labelRes string.
            // Any exception, such as a failed cast or a missing resource, falls back to the fixed
            // name.
            String nonLocalizedLabel = (String) appInfo.nonLocalizedLabel;
            String applicationName =
                    nonLocalizedLabel != null ? nonLocalizedLabel : application.getString(
                            appInfo.labelRes);
            config.d = applicationName;
        } catch (Exception e) {
            config.d = "示例应用";
        }
        config.e = true;
        // Config.j is static, so each call replaces this activity list for every Config instance.
        Config.j = Arrays.asList("com.alipay.mobile.quinox.LauncherActivity", "com.taobao.trip.splash.scheme.SchemeActivity",
                "com.taobao.trip.splash.ui.ImageSplashActivity",
                "com.taobao.trip.splash.ui.VideoSplashActivity");
        int icon = StaticContext.getContext().getApplicationInfo().icon;
        config.f = true;
        config.i = new AppInfoHelper.ThreadExecutorImpl();
        config.g = FliggyUISysNotifyImpl.class;
        config.h = FliggyUpdateUIConfirmImpl.class;

        return config;
    }

}
