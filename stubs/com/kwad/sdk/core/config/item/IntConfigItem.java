// Stand-in for com.kwad.sdk.core.config.item.IntConfigItem of the Kuaishou ad SDK (not served): an int setting.
package com.kwad.sdk.core.config.item;

public class IntConfigItem extends ConfigItem<Integer> {
    public IntConfigItem(String key, int d) { super(key, d); }
}
