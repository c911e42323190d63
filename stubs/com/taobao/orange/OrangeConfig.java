// Stand-in for the Orange config centre SDK (com.taobao.orange): no config server behind it. Once initialised it
// answers from the settings the app ships (assets/orange_configs.json: namespace, key, value); a key the file does
// not hold answers the caller's default, and no update is ever pushed to listeners.
package com.taobao.orange;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrangeConfig {
    private static final OrangeConfig sInstance = new OrangeConfigImpl();
    private static final String SETTINGS_FILE = "orange_configs.json";

    private final Map<String, List<Object>> mListeners = new HashMap<>();

    private Context mContext;
    private OConfig mConfig;
    private JSONObject mSettings;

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
        JSONObject configs = settings().optJSONObject(String.valueOf(namespace));
        Object value = configs == null ? null : configs.opt(String.valueOf(key));
        return value == null || value == JSONObject.NULL ? defaultValue : value.toString();
    }

    public String a(String namespace, String key, String defaultValue) {
        return getConfig(namespace, key, defaultValue);
    }

    /** The namespace's settings, or null, as for an unknown namespace. */
    public Map<String, String> getConfigs(String namespace) {
        JSONObject configs = settings().optJSONObject(String.valueOf(namespace));
        if (configs == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = configs.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, configs.opt(key).toString());
        }
        return map;
    }

    /** The shipped settings, read once after init; none before init or without the file. */
    private synchronized JSONObject settings() {
        if (mSettings != null) {
            return mSettings;
        }
        if (mContext == null) {
            return new JSONObject();
        }
        try (InputStream in = mContext.getAssets().open(SETTINGS_FILE)) {
            mSettings = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            mSettings = new JSONObject();
        }
        return mSettings;
    }

    public Map<String, String> b(String namespace) {
        return getConfigs(namespace);
    }

    /**
     * Always the caller's default here, because no service stands behind custom namespaces. The
     * real Orange client answers with the namespace's pushed custom content when it has some.
     */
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
