package com.taobao.trip.destination.ui.around;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store of the data that replaces a module of the nearby page (keyed by the module
 * id), e.g. the content of the calendar tab the user picked. The page that shows the modules
 * listens and puts the data on screen.
 */
public class DXReplaceCacheMananger {

    public interface IReplaceListener {
        void onReplaceData(String id, JSONObject data);
    }

    private static final DXReplaceCacheMananger INSTANCE = new DXReplaceCacheMananger();

    private final Map<String, JSONObject> replaceData = new HashMap<>();
    private IReplaceListener listener;

    public static DXReplaceCacheMananger getInstance() {
        return INSTANCE;
    }

    public synchronized void putReplaceData(String id, JSONObject data) {
        replaceData.put(id, data);
        if (listener != null) {
            listener.onReplaceData(id, data);
        }
    }

    /** The data last put for id, or null. */
    public synchronized JSONObject getReplaceData(String id) {
        return replaceData.get(id);
    }

    public synchronized void setReplaceListener(IReplaceListener listener) {
        this.listener = listener;
    }

    /** Forgets all replacements, when the page loads its data anew. */
    public synchronized void clear() {
        replaceData.clear();
    }
}
