// Stand-in for com.kwad.sdk.core.config.item.LongConfigItem of the Kuaishou ad SDK (not served): a long setting.
package com.kwad.sdk.core.config.item;

public class LongConfigItem extends ConfigItem<Long> {
    public LongConfigItem(String key, long d) { super(key, d); }
    public LongConfigItem(String key) { super(key, 0L); }
}
