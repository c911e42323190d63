// Stand-in for com.kwad.sdk.core.config.item.DoubleConfigItem of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.config.item;

public class DoubleConfigItem {
    public DoubleConfigItem(java.lang.String p0, double p1) { }
}
