// Stand-in for com.kwad.sdk.core.config.item.IntConfigItem of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.config.item;

public class IntConfigItem {
    public <R> R getValue() { return null; }
    public IntConfigItem(java.lang.String p0, int p1) { }
}
