// Stand-in for com.kwad.sdk.core.config.item.StringListConfigItem of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.config.item;

public class StringListConfigItem {
    public StringListConfigItem(java.lang.String p0, java.util.ArrayList p1) { }
    public <R> R getValue() { return null; }
}
