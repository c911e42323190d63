/*
 * Launch work that initializes DinamicX through the InitDinamicX singleton, using its init2 entry
 * with the given context.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.fliggydinamicx.InitDinamicX;

public class InitDinamicXWork extends AppLaunchedCallback {
    @Override
    public void execute(Context context) {
        InitDinamicX.getInstance().init2(context);
    }
}
