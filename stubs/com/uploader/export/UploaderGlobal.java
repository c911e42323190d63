// Stand-in for the ARUP file-upload SDK (com.uploader): the context, app keys and dependency the app registers.
package com.uploader.export;

import android.content.Context;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UploaderGlobal {
    private static final Map<Integer, UploaderEnvironment.Element> ELEMENTS = new ConcurrentHashMap<>();
    private static volatile Context context;
    private static volatile IUploaderDependency dependency;

    private UploaderGlobal() {
    }

    public static void setContext(Context c) {
        context = c == null ? null : (c.getApplicationContext() != null ? c.getApplicationContext() : c);
    }

    public static Context retrieveContext() {
        return context;
    }

    public static void putElement(int environment, String appKey) {
        ELEMENTS.put(environment, new UploaderEnvironment.Element(environment, appKey, null));
    }

    static UploaderEnvironment.Element getElement(int environment) {
        return ELEMENTS.get(environment);
    }

    public static void putDependency(IUploaderDependency d) {
        dependency = d;
    }

    public static IUploaderDependency getDependency() {
        return dependency;
    }
}
