// Stand-in for com.kwad.sdk.core.config.item.StringListConfigItem of the Kuaishou ad SDK (not served): a string list setting.
package com.kwad.sdk.core.config.item;

public class StringListConfigItem extends ConfigItem<java.util.List<String>> {
    public StringListConfigItem(String key, java.util.ArrayList<String> d) { super(key, d); }
}
