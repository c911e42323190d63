package com.zenvelix.android.performancev2.data.vo;

import com.zenvelix.android.performancev2.config.Option;

/**
 * Names one cached result: its key within its business, the task that made it, and the option it
 * is kept with. The identifier, the key, is what result listeners are registered under.
 */
public class PerfContext {
    public final String keyId;
    public final String biz;
    public final String uniqueId;
    public final Option option;

    public PerfContext(String keyId, String biz, String uniqueId, Option option) {
        this.keyId = keyId;
        this.biz = biz;
        this.uniqueId = uniqueId;
        this.option = option != null ? option : Option.defaultOption();
    }

    public String getIdentifier() {
        return keyId;
    }

    /** The cache id: the business, "_", then the key (see ItemVO.create). */
    public String getCacheId() {
        return biz + "_" + keyId;
    }
}
