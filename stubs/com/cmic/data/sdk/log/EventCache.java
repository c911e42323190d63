// Stand-in for com.cmic.data.sdk.log.EventCache of the China Mobile carrier SDK (not served): keeps events whose upload failed as a JSON array in the SDK's SpUtils file, where CacheUploadTask takes them back for a retry.
package com.cmic.data.sdk.log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventCache {
    static final String FILE = "youshu_event_cache_file";
    static final String KEY = "youshu_key_cachedata";

    public static class CachedEvent {
        private final String url;
        private final String traceId;
        private final String body;

        public CachedEvent(String url, String traceId, String body) {
            this.url = url;
            this.traceId = traceId;
            this.body = body;
        }

        /** An event as stored in the cache file. */
        public CachedEvent(String json) {
            JSONObject o;
            try {
                o = new JSONObject(json);
            } catch (JSONException e) {
                o = new JSONObject();
            }
            this.url = o.optString("url");
            this.traceId = o.optString("traceId");
            this.body = o.optString("body");
        }

        public String getUrl() { return url; }
        public String getTraceId() { return traceId; }
        public String getBody() { return body; }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("url", url).put("traceId", traceId).put("body", body);
        }
    }

    private static EventCache instance;

    public static synchronized EventCache getInstance() {
        if (instance == null) {
            instance = new EventCache();
        }
        return instance;
    }

    private JSONArray read() {
        try {
            return new JSONArray(SpUtils.getInstance(FILE).getString(KEY, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public synchronized void add(CachedEvent event) {
        if (event == null) {
            return;
        }
        try {
            JSONArray events = read();
            events.put(event.toJson());
            SpUtils.getInstance(FILE).putString(KEY, events.toString(), true);
        } catch (JSONException ignored) {
            // an event that cannot be written as JSON is not kept
        }
    }

    public synchronized int getCachedCount() {
        return read().length();
    }
}
