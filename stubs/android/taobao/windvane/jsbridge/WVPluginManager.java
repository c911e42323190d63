// Stand-in for the WindVane web container SDK (android.taobao.windvane.jsbridge): the registry of JS-bridge plugins by name.
package android.taobao.windvane.jsbridge;

import java.util.HashMap;
import java.util.Map;

public class WVPluginManager {
    private static final Map<String, Class<?>> sPlugins = new HashMap<>();

    public static void registerPlugin(String name, Class<?> pluginClass) {
        registerPlugin(name, pluginClass, true);
    }

    public static void registerPlugin(String name, Class<?> pluginClass, boolean replace) {
        if (name == null || pluginClass == null) {
            return;
        }
        synchronized (sPlugins) {
            if (replace || !sPlugins.containsKey(name)) {
                sPlugins.put(name, pluginClass);
            }
        }
    }

    public static void unregisterPlugin(String name) {
        synchronized (sPlugins) {
            sPlugins.remove(name);
        }
    }

    /** a new instance of the plugin registered under the name, or null */
    static WVApiPlugin createPlugin(String name) {
        Class<?> cls;
        synchronized (sPlugins) {
            cls = sPlugins.get(name);
        }
        if (cls == null || !WVApiPlugin.class.isAssignableFrom(cls)) {
            return null;
        }
        try {
            java.lang.reflect.Constructor<?> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return (WVApiPlugin) c.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
