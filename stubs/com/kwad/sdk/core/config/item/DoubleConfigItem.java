// Stand-in for com.kwad.sdk.core.config.item.DoubleConfigItem of the Kuaishou ad SDK (not served): a double setting.
package com.kwad.sdk.core.config.item;

public class DoubleConfigItem extends ConfigItem<Double> {
    public DoubleConfigItem(String key, double d) { super(key, d); }
}
