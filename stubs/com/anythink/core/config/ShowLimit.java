// Stand-in for com.anythink.core.config.ShowLimit of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.config;

public class ShowLimit {
    public long getDuration() { return 0L; }
}
