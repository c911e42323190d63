// Stand-in for com.kwad.sdk.core.config.item.LongConfigItem of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.config.item;

public class LongConfigItem {
    public LongConfigItem(java.lang.String p0, long p1) { }
    public LongConfigItem(java.lang.String p0) { }
}
