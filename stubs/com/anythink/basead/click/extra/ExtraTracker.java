// Stand-in for com.anythink.basead.click.extra.ExtraTracker of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.click.extra;

public class ExtraTracker {
    private static com.anythink.basead.click.extra.ExtraTracker getInstanceInstance;
    public static synchronized com.anythink.basead.click.extra.ExtraTracker getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.basead.click.extra.ExtraTracker(); return getInstanceInstance; }
    public void sendExtra(java.lang.Object p0, java.lang.Object p1) { }
}
