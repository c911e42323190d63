/*
 * Calls DynamicRouterTask's non-public static requestData method through reflection with a null
 * callback. Any failure is only printed, so startup continues.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.trip.dynamicrouter.task.DynamicRouterDataCallBack;
import com.taobao.trip.dynamicrouter.task.DynamicRouterTask;

import mivevan.android.launchman.inittask.InitTask;

import java.lang.reflect.Method;

public class InitRerequestDrouterTask implements InitTask{
    @Override
    public void execute(Context context) {
        try {
            String nameSpace = DynamicRouterTask.nameSpace;
            Method method = DynamicRouterTask.class.getDeclaredMethod("requestData", DynamicRouterDataCallBack.class);
            method.setAccessible(true);
            // The null receiver works because the method is static, and wrapping null in an Object
            // array passes one null argument rather than a null argument array.
            method.invoke(null, new Object[]{null});
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
