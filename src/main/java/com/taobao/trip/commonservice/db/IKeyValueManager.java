package com.taobao.trip.commonservice.db;

import com.taobao.trip.commonservice.db.bean.KeyValue;
import java.util.List;

/**
 * The operations of KeyValueManager, the store that implements it.
 */
public interface IKeyValueManager {

    void add(String paramString1, String paramString2);

    void del(String paramString);

   String get(String paramString);

    List<KeyValue> getAll();

    void release();
}
