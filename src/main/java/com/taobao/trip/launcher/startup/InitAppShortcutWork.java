/*
 * After launch, passes the given context to AppShortcutSetup.setupShortcuts.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.trip.AppShortcutSetup;
import com.taobao.trip.common.util.AppLaunchedCallback;

public class InitAppShortcutWork extends AppLaunchedCallback {
    @Override
    public void execute(Context application) {
        AppShortcutSetup.setupShortcuts(application);
    }
}
