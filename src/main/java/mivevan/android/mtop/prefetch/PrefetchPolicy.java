package mivevan.android.mtop.prefetch;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

/**
 * How the response of a request is prefetched and kept: under which key, in which cache item,
 * and how the prefetch request is sent.
 */
public interface PrefetchPolicy {

    CacheItem getCacheItem();

    String getKey();

    /** Sends the prefetch; false when it is not sent. */
    boolean prefetch(MTopNetTaskMessage message);

    default String getRequestKey() {
        return getKey();
    }
}
