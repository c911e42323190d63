package com.taobao.trip.commonservice.db;

import com.taobao.trip.commonservice.db.bean.KeyValue;
import java.util.List;

/**
 * The operations of KeyValueManager, the store that implements it.
 */
public interface IKeyValueManager {

    void add(String key, String value);

    void del(String key);

   String get(String key);

    List<KeyValue> getAll();

    void release();
}
