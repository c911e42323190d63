// Stand-in for com.kwad.sdk.core.config.item.GenericConfigItem of the Kuaishou ad SDK (not served): a setting of any type, with no default.
package com.kwad.sdk.core.config.item;

public class GenericConfigItem<T> extends ConfigItem<T> {
    public GenericConfigItem(String key) { super(key, null); }
}
