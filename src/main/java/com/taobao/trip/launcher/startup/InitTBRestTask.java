/*
 * Prepares the send service at launch and then starts BackgroundLauncher with the application. It
 * collects the app key, the version name, the channel from ChannelHelper and the "nick" value
 * saved in the "userinfo" preferences. These values, together with the context and a fixed app id
 * string, are written to fields of the instance returned by SendService.c(). The hook under key
 * "2" can supply the nick instead of reading the preferences.
 */
package com.taobao.trip.launcher.startup;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.motu.tbrest.BackgroundLauncher;
import com.alibaba.motu.tbrest.SendService;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.mtl.channel.ChannelHelper;

import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.launchman.inittask.InitTask;
import mivevan.android.uniapi.UniApi;

import java.util.Objects;

public class InitTBRestTask implements InitTask {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        String appKey = UniApi.getEnvironment().getAppKey();
        String versionName = VersionUtils.getVersionName(context);
        SendService sendService = SendService.c();
        String channel = ChannelHelper.a(context);
        ISurgeon surgeon2 = $surgeonFlag;
        // The nick stays empty when the preferences object is null or has no "nick" key.
        String nick = "";
        if (InstrumentAPI.support(surgeon2, "2")) {
            nick = (String) surgeon2.surgeon$dispatch("2", new Object[]{this, context});
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                nick = sharedPreferences.getString("nick", "");
            }
        }
        sendService.a = context;
        sendService.b = "APP_ID_PLACEHOLDER@android";
        sendService.c = appKey;
        sendService.d = versionName;
        sendService.e = channel;
        sendService.f = nick;
        SendService sendServiceInstance = SendService.c();
        // Requires an Application context; any other Context type throws ClassCastException before
        // the launcher starts.
        Application application = (Application) context;
        // Throws NullPointerException if SendService.c() returns null, so BackgroundLauncher is
        // not started in that case.
        Objects.requireNonNull(sendServiceInstance);
        // The second argument to init is null.
        new BackgroundLauncher().init(application, null);
    }
}
