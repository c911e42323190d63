// Stand-in for com.anythink.core.common.res.ResourceEntry of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.res;

public class ResourceEntry {
    public ResourceEntry(int p0, java.lang.String p1) { }
}
