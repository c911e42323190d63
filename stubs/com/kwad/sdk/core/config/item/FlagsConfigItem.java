// Stand-in for com.kwad.sdk.core.config.item.FlagsConfigItem of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.config.item;

public class FlagsConfigItem {
    public FlagsConfigItem(java.lang.String p0) { }
}
