// Stand-in for com.kwad.sdk.core.config.item.FloatConfigItem of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.config.item;

public class FloatConfigItem {
    public FloatConfigItem(java.lang.String p0, float p1) { }
}
