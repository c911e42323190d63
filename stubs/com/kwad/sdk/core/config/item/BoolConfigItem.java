// Stand-in for com.kwad.sdk.core.config.item.BoolConfigItem of the Kuaishou ad SDK (not served): a boolean setting.
package com.kwad.sdk.core.config.item;

public class BoolConfigItem extends ConfigItem<Boolean> {
    public BoolConfigItem(String key, boolean d) { super(key, d); }
    public BoolConfigItem(String key) { super(key, false); }
}
