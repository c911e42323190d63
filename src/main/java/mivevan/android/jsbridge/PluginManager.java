/*
 * Registry that maps bridge method names to plugin classes and their security levels. The first
 * getInstance call builds it: it loads the JsApiPlugin implementations through GetItServiceLoader
 * with the main thread's context class loader, then reads each class's JsApiMetaData annotation.
 * Only the class name and level are kept, not the loaded instances. get creates a fresh instance
 * of the registered class by reflection on every call, while the other lookups only read the map.
 */
package mivevan.android.jsbridge;

import android.os.Looper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.getit.internal.GetItServiceLoader;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginManager {
    /**
     * Holds the class name and security level read from a plugin's annotation.
     */
    public static class Info {
        String mClassName;
        int mSecurityLevel;

        Info(String className, int securityLevel) {
            mClassName = className;
            mSecurityLevel = securityLevel;
        }
    }

    private static transient ISurgeon $surgeonFlag;
    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    private static PluginManager instance;
    /**
     * Keyed by method name from the annotations; the first class to register a name keeps it.
     */
    private final Map<String, Info> plugins = new ConcurrentHashMap<>();

    private PluginManager() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        } else {
            long startTime = System.currentTimeMillis();
            // Only getClass is used on each loaded instance; its name is stored so get can reload
            // the class later.
            Iterable<JsApiPlugin> jsApiPlugins = GetItServiceLoader.loadWithClassLoader(JsApiPlugin.class, Looper.getMainLooper().getThread().getContextClassLoader());
            for (JsApiPlugin jsApiPlugin : jsApiPlugins) {
                try {
                    Class<? extends JsApiPlugin> clz = jsApiPlugin.getClass();
                    JsApiMetaData metaData = clz.getAnnotation(JsApiMetaData.class);
                    if (metaData != null) {
                        String[] methods = metaData.method();
                        // One class may declare several method names, and each name gets its own
                        // entry with the same class and level.
                        for (int i = 0; i < methods.length; i++) {
                            String method = methods[i];
                            // A later class claiming a taken name is logged as an error and
                            // skipped, so the loader's order decides which class owns a name.
                            if (this.plugins.containsKey(method)) {
                                JsBridgeLogger.e("registerPlugin", "插件名不允许重复：%s, %s", method, clz.getName());
                            } else {
                                JsBridgeLogger.d("registerPlugin", String.format("name: %s, class: %s，level: %d", method, clz.getName(), metaData.securityLevel()));
                                this.plugins.put(method, new Info(clz.getName(), metaData.securityLevel()));
                            }
                        }
                    } else {
                        // A plugin without the annotation is logged and left unregistered, so it
                        // cannot be reached by any method name.
                        JsBridgeLogger.d("registerPlugin", "JsApiPlugin没有实现JsApiMetaData注解: " + clz.getName());
                    }
                } catch (Error e) {
                    JsBridgeLogger.d("registerPlugin", e.getMessage(), e);
                }
            }
            JsBridgeLogger.d("registerPlugin", "initTime: " + (System.currentTimeMillis() - startTime));
        }
    }

    public static PluginManager getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (PluginManager) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * Returns null for an unregistered action, a class that is not a JsApiPlugin, or any exception
     * from loading or instantiation, for example a class without an accessible no-argument
     * constructor.
     */
    public JsApiPlugin get(String action) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (JsApiPlugin) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, action});
        }
        JsApiPlugin jsApiPlugin = null;
        try {
            Info info = this.plugins.get(action);
            if (info != null) {
                Class<?> clz = JsApiPlugin.class;
                Class<?> implClz = Class.forName(info.mClassName);
                // The isAssignableFrom check lets a class name that resolves to a non-plugin type
                // be logged instead of failing on the cast below.
                if (clz.isAssignableFrom(implClz)) {
                    jsApiPlugin = (JsApiPlugin) implClz.newInstance();
                } else {
                    JsBridgeLogger.e("getPlugin", "桥:" + action + " 实例化失败");
                }
            } else {
                JsBridgeLogger.e("getPlugin", "桥:" + action + " 没有注册");
            }
        } catch (Exception e) {
            JsBridgeLogger.e("getPlugin", action, e, new Object[0]);
        }
        return jsApiPlugin;
    }

    public String getPluginClassName(String action) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, action});
        }
        Info info = this.plugins.get(action);
        // null means no plugin is registered under this action.
        return info != null ? info.mClassName : null;
    }

    public Info getPluginInfo(String action) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (Info) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, action});
        } else {
            return this.plugins.get(action);
        }
    }

    public int getPluginSecurityLevel(String action) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, action})).intValue();
        }
        Info info = this.plugins.get(action);
        // -1 is returned when the action has no entry in the map.
        return info != null ? info.mSecurityLevel : -1;
    }
}
