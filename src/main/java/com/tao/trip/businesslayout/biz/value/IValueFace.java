/*
 * Declares operations on values looked up by a long type and a string key: releasing a helper,
 * deleting everything of one type, a query, and four save variants.
 */
package com.tao.trip.businesslayout.biz.value;

/**
 * The callbacks its implementers receive.
 */
public interface IValueFace {

    void releaseDataHelper();

    void deleteAll(long type);

   String queryValue(long type, String key);

    void saveValue(long type, String key, Object value);

    void saveValueAndIgnoreNewer(long type, String key, Object value, int maxAllowed);

    void saveValueAndRemoveOlder(long type, String key, Object value, int maxAllowed);

    void saveValue(long type, String key, Object value, long invalidTime);
}
