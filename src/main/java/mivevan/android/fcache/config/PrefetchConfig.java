package mivevan.android.fcache.config;

import com.alibaba.fastjson.JSONObject;

/**
 * Prefetch rules, kept as the raw json; its version is the key "t".
 */
public class PrefetchConfig extends JSONObject {
}
