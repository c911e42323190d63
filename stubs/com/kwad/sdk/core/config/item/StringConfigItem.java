// Stand-in for com.kwad.sdk.core.config.item.StringConfigItem of the Kuaishou ad SDK (not served): a string setting.
package com.kwad.sdk.core.config.item;

public class StringConfigItem extends ConfigItem<String> {
    public StringConfigItem(String key, String d) { super(key, d); }
    public StringConfigItem(String key) { super(key, ""); }
}
