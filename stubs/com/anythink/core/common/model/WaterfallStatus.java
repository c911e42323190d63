// Stand-in for com.anythink.core.common.model.WaterfallStatus of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class WaterfallStatus {
    public static class AdEntry {
        public AdEntry(com.anythink.core.common.model.AdRequest p0, java.lang.Object p1) { }
    }
}
