package com.taobao.trip.commonservice.evolved.db;

import com.taobao.trip.commonservice.impl.db.KeyValueManager;
import com.taobao.trip.commonservice.impl.db.TripDatabaseHelper;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionMessage;

/**
 * The app's persistent key/value store. Values are read and written directly, or through a
 * FusionMessage whose "key" (and "value") params name the entry.
 */
public class DBManager {

    private static volatile DBManager sInstance;
    private final KeyValueManager mKeyValueManager;

    private DBManager() {
        mKeyValueManager = new KeyValueManager(StaticContext.getContext(), TripDatabaseHelper.class);
    }

    public static DBManager getInstance() {
        if (sInstance == null) {
            synchronized (DBManager.class) {
                if (sInstance == null) {
                    sInstance = new DBManager();
                }
            }
        }
        return sInstance;
    }

    public String getValueFromKey(String key) {
        return key == null ? null : mKeyValueManager.get(key);
    }

    public void setKeyValue(String key, String value) {
        if (key != null) {
            mKeyValueManager.add(key, value);
        }
    }

    /** Answers the message with the value stored under its "key" param. */
    public void getValue(FusionMessage message) {
        Object key = message.getParam("key");
        message.setResponseData(key == null ? null : getValueFromKey(key.toString()));
    }

    /** Stores the message's "value" param under its "key" param. */
    public void addorUpdateValue(FusionMessage message) {
        Object key = message.getParam("key");
        Object value = message.getParam("value");
        if (key != null) {
            setKeyValue(key.toString(), value == null ? null : value.toString());
        }
    }
}
