/*
 * Switches an activity's window to translucent and back by calling hidden Activity methods through
 * reflection, and also paints the window background fully transparent. The listener type and a
 * do-nothing proxy of it are looked up once and cached in static fields for later calls. Both
 * methods leave an activity that is the root of its task untouched.
 */
package com.zenvelix.android.performance.routeranim;

import android.app.Activity;
import android.app.ActivityOptions;
import android.graphics.drawable.ColorDrawable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class TranslucentUtils {

    private static Class translucentListenerClass;
    private static Object translucentListenerProxy;

    /**
     * 使Activity变为透明.
     */
    public static void convertToTranslucent(final Activity aActivity) {
        if (aActivity == null || aActivity.isTaskRoot()) return;
        // Any failure in this reflective path is swallowed, so the transparent background below is
        // still applied.
        try {
            // 方式一：
            if (translucentListenerClass == null) {
                Class[] activityClass = Activity.class.getDeclaredClasses();
                for (Class c : activityClass) {
                    // If several nested classes match, the last one found is kept.
                    if (c.getSimpleName().contains("TranslucentConversionListener")) {
                        translucentListenerClass = c;
                    }
                }
            }
            ActivityOptions activityOptions = null;

            if (translucentListenerProxy == null && translucentListenerClass != null) {
                // Every call on the proxy returns null, so the listener's callbacks are ignored.
                InvocationHandler handler = new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // do nothing
                        return null;
                    }
                };
                translucentListenerProxy = Proxy.newProxyInstance(translucentListenerClass.getClassLoader(), new Class[]{translucentListenerClass}, handler);
            }
            // 获取activityOptions
            try {
                final Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
                getActivityOptions.setAccessible(true);
                // If this fails, activityOptions stays null and is passed as null below.
                activityOptions = (ActivityOptions) getActivityOptions.invoke(aActivity);
            } catch (Exception e) {
                // 获取失败时使用null
            }
            // 添加监听回调，回调方法为空
            final Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentListenerClass, ActivityOptions.class);
            method.setAccessible(true);
            method.invoke(aActivity, translucentListenerProxy, activityOptions);
        } catch (Throwable t) {
        }

        //方式二:使用透明Drawable
        if (aActivity.getWindow() != null) {
            ColorDrawable drawable = new ColorDrawable();
            // The alpha byte 0x00 makes the white colour fully transparent.
            drawable.setColor(0x00ffffff);
            aActivity.getWindow().setBackgroundDrawable(drawable);
        }
    }

    /**
     * 使Activity恢复原样.
     */
    public static void convertFromTranslucent(final Activity aActivity) {
        if (aActivity.isTaskRoot()) return;
        try {
            // Errors are printed rather than thrown, leaving the window as it was.
            final Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(aActivity);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
