// Stand-in for the Orange config centre SDK (com.taobao.orange): no config server behind it, so every
// lookup answers with the default value the caller passes and no update is ever pushed to listeners.
package com.taobao.orange;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrangeConfig {
    private static final OrangeConfig sInstance = new OrangeConfigImpl();

    private final Map<String, List<Object>> mListeners = new HashMap<>();
    private Context mContext;
    private OConfig mConfig;

    OrangeConfig() {
    }

    public static OrangeConfig getInstance() {
        return sInstance;
    }

    /** Same as {@link #getInstance()}, under the short name some callers use. */
    public static OrangeConfig d() {
        return sInstance;
    }

    public void init(Context context, OConfig config) {
        mContext = context;
        mConfig = config;
    }

    public void f(Context context, OConfig config) {
        init(context, config);
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        return defaultValue;
    }

    public String a(String namespace, String key, String defaultValue) {
        return getConfig(namespace, key, defaultValue);
    }

    /** No namespace has been fetched: null, as for an unknown namespace. */
    public Map<String, String> getConfigs(String namespace) {
        return null;
    }

    public Map<String, String> b(String namespace) {
        return getConfigs(namespace);
    }

    public String getCustomConfig(String namespace, String defaultValue) {
        return defaultValue;
    }

    public String c(String namespace, String defaultValue) {
        return getCustomConfig(namespace, defaultValue);
    }

    public void registerListener(String[] namespaces, OConfigListener listener, boolean append) {
        keep(namespaces, listener);
    }

    public void g(String[] namespaces, OConfigListener listener, boolean append) {
        registerListener(namespaces, listener, append);
    }

    public void registerListener(String[] namespaces, OrangeConfigListenerV1 listener) {
        keep(namespaces, listener);
    }

    public void i(String[] namespaces, OrangeConfigListenerV1 listener) {
        registerListener(namespaces, listener);
    }

    public void registerListener(String[] namespaces, OrangeConfigListener listener) {
        keep(namespaces, listener);
    }

    public void h(String[] namespaces, OrangeConfigListener listener) {
        registerListener(namespaces, listener);
    }

    public void unregisterListener(String[] namespaces) {
        synchronized (mListeners) {
            for (String ns : namespaces) {
                mListeners.remove(ns);
            }
        }
    }

    public void k(String[] namespaces) {
        unregisterListener(namespaces);
    }

    private void keep(String[] namespaces, Object listener) {
        if (namespaces == null || listener == null) {
            return;
        }
        synchronized (mListeners) {
            for (String ns : namespaces) {
                List<Object> list = mListeners.get(ns);
                if (list == null) {
                    list = new ArrayList<>();
                    mListeners.put(ns, list);
                }
                list.add(listener);
            }
        }
    }
}
