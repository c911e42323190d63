package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;

import anet.channel.AwcnConfig;
import mivevan.android.appcompat.FSharedPreferences;

/**
 * Start-up step that applies the stored network switches before the network core starts; it
 * runs after InitSPWork has loaded the switch store.
 */
public class InitNetworkAwcnConfigTask extends AppLaunchedCallback {

    private static final String SWITCH_STORE = "init_switcher_sp";
    private static final String KEY_IPV6_BLACKLIST = "awcn_ipv6_blacklist_enable";

    @Override
    public void execute(Context context) {
        boolean ipv6BlackList = FSharedPreferences.getPreferences(SWITCH_STORE).getBoolean(KEY_IPV6_BLACKLIST, false);
        AwcnConfig.setIpv6BlackListEnable(ipv6BlackList);
    }
}
