/*
 * Keeps config items in memory in step with a SharedPreferences store named "ksadsdk_config" that
 * is opened lazily through PrefsUtils. Every bulk method walks whatever items itemsByKey holds at
 * call time: load reads each item from the store, save writes each one into a single editor and
 * commits it, and updateFromJson hands a JSON object to the items whose key it contains.
 * updateFromJson never touches the preferences, so parsed values persist only if save runs
 * afterwards. save and load are synchronized on the class; loadItem and updateFromJson are not.
 */
package com.kwad.sdk.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.WorkerThread;

import com.kwad.sdk.core.config.item.ConfigItem;
import com.kwad.sdk.core.log.AdLog;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.PrefsUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class ConfigStore {
    /**
     * No method of this class adds to this map. ConcurrentHashMap iteration never throws on
     * concurrent change, but a key seen in keySet may be removed before get, which is why each set
     * is null-checked.
     */
    public static final Map<String, Set<ConfigItem>> itemsByKey = new ConcurrentHashMap<>();

    private static SharedPreferences sharedPrefs = null;

    /**
     * 获取配置生效的SP，懒加载
     *
     * @return 返回SP实例
     */
    private static SharedPreferences getPreferences() {
        // If PrefsUtils returns null the field stays null, so the next call tries again, and every
        // caller then does nothing.
        if (sharedPrefs == null) {
            sharedPrefs = PrefsUtils.getSharedPreferences("ksadsdk_config");
        }
        return sharedPrefs;
    }

    static void loadItem(Context context, ConfigItem<?> configItem) {
        if (configItem == null)
            return;

        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            try {
                // A failing item is reported and swallowed, so the caller still continues.
                configItem.loadFromPrefs(prefs);
            } catch (Exception e) {
                AdLog.reportThrowable(e);
            }
        }
    }

    private static void saveAll(SharedPreferences.Editor editor) {
        if (editor == null)
            return;

        for (String key : itemsByKey.keySet()) {
            Set<ConfigItem> items = itemsByKey.get(key);
            if (items != null && !items.isEmpty()) {
                // Unlike loadAll, there is no per-item catch, so any saveToPrefs exception
                // propagates to save.
                for (ConfigItem item : items) {
                    if (item != null) {
                        item.saveToPrefs(editor);
                    }
                }
            }
        }
    }

    private static void loadAll(SharedPreferences prefs) {
        for (String key : itemsByKey.keySet()) {
            Set<ConfigItem> items = itemsByKey.get(key);
            if (items != null && !items.isEmpty()) {
                for (ConfigItem item : items) {
                    if (item != null) {
                        try {
                            // Each item has its own catch, so one bad stored value does not stop
                            // the remaining items from loading.
                            item.loadFromPrefs(prefs);
                        } catch (Exception e) {
                            AdLog.reportThrowable(e);
                        }
                    }
                }
            }
        }
    }

    @WorkerThread
    public static synchronized void save(Context context) {
        try {
            SharedPreferences prefs = getPreferences();
            if (prefs != null) {
                SharedPreferences.Editor edit = prefs.edit();
                // If saveAll throws, commit is skipped and none of the queued writes reach the
                // store; the Throwable is only reported.
                saveAll(edit);
                // commit writes synchronously and blocks, hence @WorkerThread; its boolean result
                // is ignored.
                edit.commit();
            }
        } catch (Throwable e) {
            ServiceProvider.reportError(e);
        }
    }

    @WorkerThread
    public static synchronized void load(Context context) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            // Unlike save, nothing here catches an exception from getPreferences.
            loadAll(prefs);
        }
    }

    public static void updateFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        for (String key : itemsByKey.keySet()) {
            Set<ConfigItem> items = itemsByKey.get(key);
            // Only sets whose key is present are touched, but each item receives the whole object:
            // with keys "a" and "b" and input {"a":1}, only items under "a" get parseJson.
            if (items != null && !items.isEmpty() && jsonObject.has(key)) {
                for (ConfigItem item : items) {
                    if (item != null) {
                        item.parseJson(jsonObject);
                    }
                }
            }
        }
    }
}
