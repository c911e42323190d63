/*
 * Turns page and api trigger events into prefetch requests for the biz registered against them.
 * Call parseTriggerMap first to register keys. Each registered key is a trigger's page string
 * followed by its api string, and api strings are also gathered into a set. A page event takes a
 * path from its URL, fires a request when that path is registered, and remembers the path in
 * currentPath. Any other event is looked up by its key alone and, failing that, by currentPath
 * followed by the key.
 */
package com.zenvelix.android.performancev2.trigger;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performancev2.PerformanceKit;
import com.zenvelix.android.performancev2.PerformanceProtocol;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PerformanceTrigger {

    /**
     * Returns true when a equals any of the others. TextUtils.equals counts two nulls as equal, so
     * a null a matches a null entry. An empty others array gives false.
     */
    public static boolean multiEquals(CharSequence a, CharSequence... others){
        for(int i=0;i<others.length;i++){
            if (TextUtils.equals(a,others[i])){
                return true;
            }
        }
        return false;
    }

    private final Map<String, String> bizMap = new HashMap<>();

    /**
     * getAllApi hands out this live set, not a copy. Repeated api strings collapse to one entry.
     */
    private final Set<String> apis = new CopyOnWriteArraySet<>();

    public Set<String> getAllApi(){
        return apis;
    }

    /**
     * Set on every page event, even when the path is not registered or is null. A later api event
     * is then joined to the most recent page.
     */
    private String currentPath;

    public void onTriggerEvent(String type, String key, Map<String, Object> params) {
        if (PAGE.equals((type))) {
            Uri uri = Uri.parse(key);
            if (uri != null) {
                String path;
                // http and https keys use the URL path. Other schemes use the host, so a
                // custom-scheme page name sits where the host normally is.
                if (multiEquals(uri.getScheme(),"http","https")){
                    path = uri.getPath();
                }else {
                    path = uri.getHost();
                }
                if (!TextUtils.isEmpty(path)) {
                    if (bizMap.containsKey(path)) {
                        Set<String> paramKeys = uri.getQueryParameterNames();
                        // Query parameters are written into the caller's map when one is given,
                        // replacing same-named entries. For a repeated name, Uri.getQueryParameter
                        // yields the first value.
                        if (params == null) {
                            params = new HashMap<>();
                        }
                        for (String param : paramKeys) {
                            params.put(param, uri.getQueryParameter(param));
                        }
                        PerformanceProtocol.createRequest().withBiz(bizMap.get(path)).withParams(params).withTargetPageUrl(key).request();
                    }

                }
                currentPath = path;
            }
        } else {
            // A key registered on its own takes precedence over the page-qualified key.
            if (bizMap.containsKey(key)) {
                PerformanceKit.getInstance().preRequest(bizMap.get(key), params);
            } else {
                // api triggers may be registered together with the page they belong to
                String pathKey = new StringBuilder().append(currentPath).append(key).toString();
                if (bizMap.containsKey(pathKey)){
                    PerformanceKit.getInstance().preRequest(bizMap.get(pathKey), params);
                }
            }
        }
    }

    public void parseTriggerMap(String biz, JSONArray triggerList) {
        // Trigger {page: P, api: A} registers key "PA", which the currentPath-plus-key lookup
        // matches. Trigger {page: P} registers "P", which page events match by path. Non-object
        // entries leave the builder empty and are skipped. A repeated key is overwritten by the
        // later biz.
        for (Object triggerObj : triggerList) {
            StringBuilder pagePair = new StringBuilder();
            if (triggerObj instanceof JSONObject) {
                final JSONObject trigger = (JSONObject) triggerObj;
                if (trigger.containsKey(PAGE)) {
                    pagePair.append(trigger.getString(PAGE));
                }
                if (trigger.containsKey(API)) {
                    pagePair.append(trigger.getString(API));
                    apis.add(trigger.getString(API));
                }
            }
            if (!TextUtils.isEmpty(pagePair.toString())) {
                bizMap.put(pagePair.toString(), biz);
            }
        }

    }

    public static final String API = "api";
    public static final String PAGE = "page";

}
