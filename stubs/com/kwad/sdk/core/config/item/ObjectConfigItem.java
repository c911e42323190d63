// Stand-in for com.kwad.sdk.core.config.item.ObjectConfigItem of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.config.item;

public class ObjectConfigItem {
    public ObjectConfigItem(java.lang.String p0, java.lang.Object p1) { }
    public ObjectConfigItem(java.lang.String p0, java.lang.String p1, boolean p2) { }
}
