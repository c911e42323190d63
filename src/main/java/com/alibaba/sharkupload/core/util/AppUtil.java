/*
 * Lazily finds the current Application by reflection on android.app.ActivityThread and caches it
 * in a volatile field using double-checked locking.
 */
package com.alibaba.sharkupload.core.util;

import android.app.Application;

import java.lang.reflect.Method;

public class AppUtil {


    private static volatile Application application;

    /**
     * 获取上下文对象
     *
     */
    public static Application getApplication() {
        if (application != null) {
            return application;
        }
        synchronized (AppUtil.class) {
            // Second check under the lock, so concurrent first callers run the reflection only
            // once.
            if (application != null) {
                return application;
            }
            try {
                Class<?> atClass = Class.forName("android.app.ActivityThread");
                Method method = atClass.getMethod("currentActivityThread");
                Object atObj = method.invoke(atClass);
                Method method1 = atObj.getClass().
                        getMethod("getApplication");
                application = (Application) method1.invoke(atObj);
            } catch (Exception e) {
                // On failure the stack trace is printed and null is returned. The field stays
                // null, so the next call retries the reflection.
                e.printStackTrace();
            }
        }
        return application;
    }

}
