/*
 * Creates an InnerSignImpl and stores it in InitMTopTask's static cacheMTopSign field, then
 * invokes that instance's getAVMPInstance method reflectively, passing the context.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.common.utils.ReflectionUtils;

import mtopsdk.security.InnerSignImpl;

public class InitMTopInnerSignImplTask extends AppLaunchedCallback {

    @Override
    public void execute(Context context) {
        InitMTopTask.cacheMTopSign = new InnerSignImpl();
        ReflectionUtils.invokeMethod(InitMTopTask.cacheMTopSign, "getAVMPInstance", context);//NOSONAR
    }

}
