// Stand-in for com.kwad.sdk.core.config.item.BoolConfigItem of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.config.item;

public class BoolConfigItem {
    public BoolConfigItem(java.lang.String p0, boolean p1) { }
    public BoolConfigItem(java.lang.String p0) { }
}
