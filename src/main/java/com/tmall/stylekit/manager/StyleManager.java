/*
 * Parses JSON style sheets into per-bundle lookup tables that the renderers read. loadStyles
 * passes a data object's string section to loadStringStyles and its style section to
 * parseStyleSheet. parseStyleSheet runs each top-level group through putStyles, parseStyleMap and
 * buildAttributes to build bundle → group → style name → attribute map. Groups other than "common"
 * inherit from it in two ways: they copy its whole styles, and each style starts from the common
 * style of the same name. Style rules, string values, aliases and source tags live in static maps,
 * while group flags, group lists and caches belong to the single instance.
 */
package com.tmall.stylekit.manager;

import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tmall.stylekit.listener.IParseStyleListener;
import com.tmall.stylekit.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Class cho an noi dung file style.
 */
public class StyleManager {
    /**
     * Name of the group the others inherit from. putStyles and buildAttributes read this field;
     * parseStyleSheet's own defaultName argument only decides which group is parsed first.
     */
    private String defaultName = "common";
    private static StyleManager instance;
    /**
     * Bundle name → flat map filled by loadStringStyles. When the renderers find a style name
     * here, they use the mapped name instead.
     */
    private static HashMap<String, HashMap<String, String>> stringStyles = new HashMap();
    /**
     * Bundle name → key rename table (raw key → stored key), applied by buildAttributes and
     * convertToBean.
     */
    private static HashMap<String, HashMap<String, String>> keyAliases = new HashMap();
    /**
     * Bundle name → styleTag of the last source loadStyles finished, used to skip loading the same
     * source twice.
     */
    private static HashMap<String, String> sourceTags = new HashMap();
    /**
     * Bundle name → group name → style name → attribute key → value.
     */
    private static HashMap<String, HashMap<String, HashMap<String, HashMap<String, Object>>>> styleRules = new HashMap();
    /**
     * Set to true for a bundle once a sheet with a non-empty "groups" array is parsed; it makes
     * parseStyleMap read each group entry as a set of sub-groups.
     */
    private HashMap<String, Boolean> groupFlags = new HashMap();
    private HashMap<String, List<Object>> groupLists = new HashMap();
    /**
     * Per-bundle caches, created on demand by getLruCache.
     */
    private HashMap<String, LruCache<String, Integer>> lruCaches = new HashMap();
    private HashMap<String, HashMap<String, Integer>> integerValues = new HashMap();

    // Initializes the render manager when this class is loaded
    static {
        RenderManager.getInstance();
    }

    /**
     * The styleRules parameter is one bundle's group map, not the static field of the same name.
     * When common is absent or empty it is stored as parsed. Any other group, and common on a
     * repeat call, gets a copy of the common styles with its own styles laid over them by style
     * name. Example: common {title, body} and home {title} give home {title from home, body from
     * common}. An empty name or a null object does nothing.
     */
    private void putStyles(String name, JSONObject object, HashMap<String, HashMap<String, HashMap<String, Object>>> styleRules, String bundleName) {
        if (!TextUtils.isEmpty(name) && object != null) {
            String usingName = this.defaultName;
            if (TextUtils.isEmpty(usingName)) {
                usingName = this.defaultName;
            }

            HashMap sm = null;
            if (usingName.equals(name) && (styleRules.get(usingName) == null || ((HashMap)styleRules.get(usingName)).size() == 0)) {
                styleRules.put(usingName, this.parseStyleMap(usingName, object, bundleName));
            } else {
                if (styleRules.get(usingName) != null) {
                    // HashMap.clone copies only the outer map, so inherited attribute maps are
                    // shared with the common group.
                    sm = (HashMap)((HashMap)styleRules.get(usingName)).clone();
                }

                if (sm == null) {
                    sm = new HashMap();
                }

                sm.putAll(this.parseStyleMap(name, object, bundleName));
                styleRules.put(name, sm);
            }
        }

    }

    /**
     * Starts with a copy of the attributes of the same style name in the bundle's common group,
     * then lays this style's entries over them, renaming keys through the alias table first.
     * Example: common title {color: red, size: 12} plus a group's title {size: 14} gives {color:
     * red, size: 14}. While common itself is first parsed it is not yet stored, so its styles
     * start empty. Returns null for an empty name or a null object.
     */
    private HashMap<String, Object> buildAttributes(String styleName, JSONObject object, String bundleName) {
        if (!TextUtils.isEmpty(styleName) && object != null) {
            HashMap attributes = new HashMap();
            if (!TextUtils.isEmpty(this.defaultName) && this.getStyleRules(bundleName) != null && this.getStyleRules(bundleName).get(this.defaultName) != null && ((HashMap)this.getStyleRules(bundleName).get(this.defaultName)).get(styleName) != null) {
                attributes.putAll((Map)((HashMap)this.getStyleRules(bundleName).get(this.defaultName)).get(styleName));
            }

            Iterator iterator = object.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry<String, Object> attribute = (Entry)iterator.next();
                if (attribute != null) {
                    String key = attribute.getKey().toString();
                    if (this.getKeyAliases(bundleName) != null && this.getKeyAliases(bundleName).containsKey(key)) {
                        key = this.getKeyAliases(bundleName).get(key);
                    }

                    attributes.put(key, attribute.getValue());
                }
            }

            return attributes;
        } else {
            return null;
        }
    }

    /**
     * Entries whose value is not a JSON object are skipped. With the bundle's group flag set, each
     * entry is a sub-group and all their styles are flattened into one map, where the sub-group
     * iterated later wins on a shared name. A non-object value inside a sub-group makes the cast
     * throw, which ends the parse in parseStyleSheet's catch.
     */
    private HashMap<String, HashMap<String, Object>> parseStyleMap(String group, JSONObject object, String bundleName) {
        HashMap styles = new HashMap();
        Iterator iterator = object.entrySet().iterator();

        while(iterator.hasNext()) {
            Entry<String, Object> entry = (Entry)iterator.next();
            if (entry.getValue() instanceof JSONObject) {
                String name = entry.getKey().toString();
                if (!TextUtils.isEmpty(name)) {
                    if (this.groupFlags.containsKey(bundleName) && this.groupFlags.get(bundleName)) {
                        JSONObject groupObj = (JSONObject)entry.getValue();
                        HashMap values = null;
                        if (!TextUtils.isEmpty(group) && groupObj != null) {
                            values = new HashMap();
                            Iterator groupIterator = groupObj.entrySet().iterator();

                            while(groupIterator.hasNext()) {
                                Entry<String, Object> g = (Entry)groupIterator.next();
                                if (g != null) {
                                    String gName = g.getKey().toString();
                                    values.put(gName, this.buildAttributes(gName, (JSONObject)g.getValue(), bundleName));
                                }
                            }
                        }

                        styles.putAll(values);
                    } else {
                        styles.put(name, this.buildAttributes(name, (JSONObject)entry.getValue(), bundleName));
                    }
                }
            }
        }

        return styles;
    }

    private StyleManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized StyleManager getInstance() {
        if (instance == null) {
            instance = new StyleManager();
        }

        return instance;
    }

    /**
     * Old values are cleared first. Plain top-level entries are then stored as strings, and each
     * top-level object is flattened to top level: {"a":"x","g":{"b":"y"}} gives {a: x, b: y}.
     * Because errors are only logged, a failure leaves the map empty or partly filled.
     */
    public void loadStringStyles(String jsonSource, String bundleName) {
        try {
            if (this.getStringValues(bundleName) != null && this.getStringValues(bundleName).size() > 0) {
                this.getStringValues(bundleName).clear();
            }

            Iterator iterator = JSON.parseObject(jsonSource).entrySet().iterator();

            while(iterator.hasNext()) {
                Entry<String, Object> entry = (Entry)iterator.next();
                if (entry.getValue() instanceof JSONObject) {
                    Iterator valueIterator = JSON.parseObject(entry.getValue().toString()).entrySet().iterator();

                    while(valueIterator.hasNext()) {
                        Entry<String, Object> g = (Entry)valueIterator.next();
                        this.getStringValues(bundleName).put(g.getKey().toString(), g.getValue().toString());
                    }
                } else {
                    this.getStringValues(bundleName).put(entry.getKey().toString(), entry.getValue().toString());
                }
            }
        } catch (Throwable e) {
            LogUtils.logError(e);
        }

    }

    public HashMap<String, HashMap<String, HashMap<String, Object>>> parseStyleSheet(String jsonSource, String defaultName, String bundleName) {
        HashMap sr = new HashMap();
        // An existing map is cleared and reused, so any holder of it sees the new content. A new
        // map is registered before parsing, so that buildAttributes can find the common group
        // through getStyleRules while the other groups are parsed.
        if (styleRules != null && styleRules.get(bundleName) != null) {
            sr = (HashMap)styleRules.get(bundleName);
            sr.clear();
        } else if (styleRules != null) {
            styleRules.put(bundleName, sr);
        }

        try {
            JSONObject object = JSON.parseObject(jsonSource);
            if (object.containsKey("groups")) {
                JSONArray groups = object.getJSONArray("groups");
                if (groups != null && groups.size() > 0) {
                    this.groupFlags.put(bundleName, true);
                    int size = groups.size();
                    // The sub-list spans the whole array and is what getGroups returns.
                    this.groupLists.put(bundleName, groups.subList(0, size));
                }
            }

            // The default group goes first because the loop below follows the JSON object's own
            // iteration order, and the other groups need common already stored to inherit from it.
            if (!TextUtils.isEmpty(defaultName) && object.containsKey(defaultName)) {
                this.putStyles(defaultName, object.getJSONObject(defaultName), sr, bundleName);
            }

            Iterator iterator = object.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry<Object, Object> entry = (Entry)iterator.next();
                String key = entry.getKey().toString();
                // "groups" holds metadata, not styles. The default group passes through here again
                // and merges into a copy of itself.
                if (!"groups".equals(key) && entry.getValue() instanceof JSONObject) {
                    this.putStyles(key, (JSONObject)entry.getValue(), sr, bundleName);
                }
            }
        } catch (Throwable e) {
            // The method still returns the map, holding whatever groups were stored before the
            // error.
            LogUtils.logError(e);
        }

        return sr;
    }

    /**
     * Returns null for null input or when fastjson's conversion throws.
     */
    public <T> T convertToBean(JSONObject attributes, Class<T> clazz) {
        if (attributes == null) {
            return null;
        } else {
            String bundleName = RenderManager.getInstance().currentBundleName;
            JSONObject clearObject = new JSONObject();
            // When aliases exist, a new object is built with renamed keys and string values,
            // dropping any entry whose key or value is empty. With no aliases, the input is
            // converted unchanged.
            if (this.getKeyAliases(bundleName) != null && this.getKeyAliases(bundleName).size() > 0) {
                Iterator iterator = attributes.entrySet().iterator();

                while(iterator.hasNext()) {
                    Entry<String, Object> entry = (Entry)iterator.next();
                    String key = entry.getKey().toString();
                    String value = entry.getValue().toString();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        if (this.getKeyAliases(bundleName).containsKey(key)) {
                            key = this.getKeyAliases(bundleName).get(key);
                        }

                        clearObject.put(key, value);
                    }
                }

                attributes = clearObject;
            }

            try {
                return JSON.toJavaObject(attributes, clazz);
            } catch (Throwable e) {
                LogUtils.logError(e);
                return null;
            }
        }
    }

    /**
     * An empty name means RenderManager's default bundle. A missing table is created and stored,
     * so the result is never null.
     */
    public HashMap<String, String> getKeyAliases(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            bundleName = RenderManager.getInstance().defaultBundleName;
        }

        if (keyAliases.get(bundleName) == null) {
            keyAliases.put(bundleName, new HashMap());
        }

        return (HashMap)keyAliases.get(bundleName);
    }

    /**
     * Keyed by RenderManager's current bundle; each cache is capped at 1024 entries.
     */
    public LruCache<String, Integer> getLruCache() {
        String bundleName = RenderManager.getInstance().currentBundleName;
        if (this.lruCaches.get(bundleName) == null) {
            this.lruCaches.put(bundleName, new LruCache(1024));
        }

        return (LruCache)this.lruCaches.get(bundleName);
    }

    /**
     * Always reads the default bundle, and gives a new empty map that is not stored when none is
     * kept.
     */
    public HashMap<String, Integer> getIntegerValues() {
        String bundleName = "";
        if (TextUtils.isEmpty(bundleName)) {
            bundleName = RenderManager.getInstance().defaultBundleName;
        }

        return this.integerValues.get(bundleName) == null ? new HashMap() : (HashMap)this.integerValues.get(bundleName);
    }

    public HashMap<String, HashMap<String, Object>> getStyles(String name) {
        return this.getStylesIn(name, RenderManager.getInstance().currentBundleName);
    }

    /**
     * An empty name means "common". A missing bundle or group gives a new empty map, so callers
     * can call get without a null check.
     */
    public HashMap<String, HashMap<String, Object>> getStylesIn(String name, String bundleName) {
        if (TextUtils.isEmpty(name)) {
            name = "common";
        }

        return this.getStyleRules(bundleName) != null && this.getStyleRules(bundleName).containsKey(name) ? (HashMap)this.getStyleRules(bundleName).get(name) : new HashMap();
    }

    public List<Object> getGroups(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            bundleName = RenderManager.getInstance().defaultBundleName;
        }

        // With no groups stored for the bundle, a new empty list is returned.
        return this.groupLists.get(bundleName) == null ? new ArrayList() : (List)this.groupLists.get(bundleName);
    }

    public HashMap<String, String> getStringValues(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            bundleName = RenderManager.getInstance().defaultBundleName;
        }

        // A missing map is created and stored, which lets the renderers call get on the result
        // directly.
        if (stringStyles.get(bundleName) == null) {
            stringStyles.put(bundleName, new HashMap());
        }

        return (HashMap)stringStyles.get(bundleName);
    }

    public HashMap<String, HashMap<String, HashMap<String, Object>>> getStyleRules(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            bundleName = RenderManager.getInstance().defaultBundleName;
        }

        // Null when no bundle has any rules yet; otherwise the bundle's map, which is null if that
        // bundle was never parsed.
        return styleRules != null && styleRules.size() != 0 ? (HashMap)styleRules.get(bundleName) : null;
    }

    /**
     * Everything goes into RenderManager's default bundle. A key absent from data skips that part,
     * and null data does nothing.
     */
    public void loadStyles(JSONObject data, String stringAttribute, String styleAttribute, String styleTag, IParseStyleListener listener) {
        if (data != null) {
            String bundleName = "";
            if (TextUtils.isEmpty(bundleName)) {
                bundleName = RenderManager.getInstance().defaultBundleName;
            }

            // A second call with the same non-empty tag returns here once rules exist; a call with
            // a different tag reloads.
            if (!TextUtils.isEmpty(styleTag) && styleTag.equals(sourceTags.get(bundleName)) && styleRules != null && styleRules.get(bundleName) != null && ((HashMap)styleRules.get(bundleName)).size() > 0) {
                return;
            }

            try {
                if (data.containsKey(stringAttribute)) {
                    this.loadStringStyles(data.getJSONObject(stringAttribute).toJSONString(), bundleName);
                }

                if (data.containsKey(styleAttribute)) {
                    JSONObject styleObject = data.getJSONObject(styleAttribute);
                    styleRules.put(bundleName, this.parseStyleSheet(styleObject.toJSONString(), "common", bundleName));
                }

                // Recorded only after both loads return without throwing, so a failed call is
                // retried next time.
                sourceTags.put(bundleName, styleTag);
            } catch (Throwable e) {
                LogUtils.logError(e);
            }
        }

    }

    // The short names the callers use for getInstance() and getKeyAliases(String).
    public static StyleManager m() {
        return getInstance();
    }

    public HashMap<String, String> n(String bundleName) {
        return getKeyAliases(bundleName);
    }

    /**
     * Same as getStyles: a group in the current bundle.
     */
    public HashMap<String, HashMap<String, Object>> j(String name) {
        return getStyles(name);
    }

    /**
     * Same as getGroups.
     */
    public List<Object> l(String bundleName) {
        return getGroups(bundleName);
    }
}
