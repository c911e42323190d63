package com.bytedance.sdk.openadsdk.webcache;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Supplies an executor for tasks, a shared counter, and a two-level cache that maps two string
 * keys to byte arrays.
 */
public interface ResourceStore {

    void execute(Runnable runnable);

    AtomicInteger getCounter();

    HashMap<String, HashMap<String, byte[]>> getCache();
}
