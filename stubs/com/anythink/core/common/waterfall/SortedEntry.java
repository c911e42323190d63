// Stand-in for com.anythink.core.common.waterfall.SortedEntry of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.waterfall;

public class SortedEntry {
    public com.anythink.core.common.model.AdRequest request;
    public SortedEntry(com.anythink.core.common.model.AdRequest p0, int p1) { }
}
