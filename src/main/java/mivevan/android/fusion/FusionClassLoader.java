/*
 * Creates an object by reflection from a fully qualified class name, through one shared instance.
 * The service argument and the Context passed to getInstance are not used.
 */
package mivevan.android.fusion;

import android.content.Context;
import android.util.Log;

public class FusionClassLoader {
    public static FusionClassLoader getInstance(Context ctx) {
        return Holder.instance;
    }

    private FusionClassLoader() {
    }

    public Object createInstance(String service, String clazz) {
        Object instance = null;
        try {
            Class<?> cls = Class.forName(clazz);
            instance = cls.newInstance();
        } catch (Throwable e) {
            Log.w("StackTrace", e);
        }
        return instance;
    }

    static class Holder {
        static FusionClassLoader instance = new FusionClassLoader();
    }
}
