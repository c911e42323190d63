// Stand-in for com.anythink.core.common.model.x of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class x extends com.anythink.core.common.model.AdCacheInfo {
    public java.lang.Object d;
    /** The placement's click settings. */
    public Setting o = new Setting();

    public static class Setting {
        public int v() { return 0; }
        public int y() { return 0; }
    }
}
