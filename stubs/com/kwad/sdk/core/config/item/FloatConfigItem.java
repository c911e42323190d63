// Stand-in for com.kwad.sdk.core.config.item.FloatConfigItem of the Kuaishou ad SDK (not served): a float setting.
package com.kwad.sdk.core.config.item;

public class FloatConfigItem extends ConfigItem<Float> {
    public FloatConfigItem(String key, float d) { super(key, d); }
}
