/*
 * Opens the default preferences, several named FSharedPreferences files and the config center,
 * discarding every result, so that these stores are created or loaded during startup.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.preference.PreferenceManager;

import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.uniapi.UniApi;

public class InitSPWork extends AppLaunchedCallback {
    @Override
    public void execute(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context);
        FSharedPreferences.getDefaultPreferences();
        FSharedPreferences.getPreferences("zenvelix_splash_identify");
        FSharedPreferences.getPreferences("init_switcher_sp");
        FSharedPreferences.getPreferences("zenvelix_common_identify");
        UniApi.getConfigCenter();
        FSharedPreferences.getPreferences("sp_zenvelix_mendel_fast");
        // These two files are opened directly through the Context in private mode rather than
        // through FSharedPreferences.
        context.getSharedPreferences("privacy_request", Context.MODE_PRIVATE);
        context.getSharedPreferences("privacy_base_mode", Context.MODE_PRIVATE);
    }
}
