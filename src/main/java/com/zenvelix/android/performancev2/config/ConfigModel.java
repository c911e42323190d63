package com.zenvelix.android.performancev2.config;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performancev2.protocol.IConfigPlugin;

/** One business config as one plugin gave it, with that plugin's level. */
public class ConfigModel {
    public final int level;
    public final JSONObject config;
    /** The plugin that gave it; null when read back from disk. */
    public IConfigPlugin mPlugin;

    public ConfigModel(int level, JSONObject config) {
        this.level = level;
        this.config = config;
    }
}
