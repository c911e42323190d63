// Stand-in for com.kwad.sdk.core.config.item.StringConfigItem of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.config.item;

public class StringConfigItem {
    public <R> R getValue() { return null; }
    public StringConfigItem(java.lang.String p0, java.lang.String p1) { }
    public StringConfigItem(java.lang.String p0) { }
}
