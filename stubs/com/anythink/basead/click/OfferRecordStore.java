// Stand-in for com.anythink.basead.click.OfferRecordStore of the TopOn (AnyThink) ad SDK (not served): keeps the clicked offers of this run in memory, by key.
package com.anythink.basead.click;

public class OfferRecordStore {
    private static OfferRecordStore instance;
    private final java.util.Map<String, com.anythink.core.common.model.w> records = new java.util.concurrent.ConcurrentHashMap<>();

    public static synchronized OfferRecordStore getInstance(android.content.Context context) {
        if (instance == null) {
            instance = new OfferRecordStore();
        }
        return instance;
    }

    public void init() { }

    public void add(String key, com.anythink.core.common.model.w adInfo) {
        if (key != null && adInfo != null) {
            records.put(key, adInfo);
        }
    }
}
