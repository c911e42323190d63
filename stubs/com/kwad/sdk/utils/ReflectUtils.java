// Stand-in for com.kwad.sdk.utils.ReflectUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class ReflectUtils {
    /** Calls a no-argument static method of the named class; null when it cannot be called. */
    public static java.lang.Object callStaticMethod(java.lang.String p0, java.lang.String p1) {
        try {
            java.lang.reflect.Method method = java.lang.Class.forName(p0).getDeclaredMethod(p1);
            method.setAccessible(true);
            return method.invoke(null);
        } catch (java.lang.Exception e) {
            return null;
        }
    }
    /** Calls a no-argument method of the object; null when it cannot be called. */
    public static java.lang.Object callMethod(java.lang.Object p0, java.lang.String p1) {
        if (p0 == null) {
            return null;
        }
        try {
            java.lang.reflect.Method method = p0.getClass().getMethod(p1);
            return method.invoke(p0);
        } catch (java.lang.Exception e) {
            return null;
        }
    }
}
