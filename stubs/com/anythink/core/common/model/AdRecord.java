// Stand-in for com.anythink.core.common.model.AdRecord of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class AdRecord {
    public com.anythink.core.common.model.AdRequest getTopAd() { return null; }
    public <R> R setTopAd(com.anythink.core.common.model.AdRequest p0) { return null; }
    public <R> R setBackupAd(com.anythink.core.common.model.AdRequest p0) { return null; }
    public com.anythink.core.common.model.AdRequest getBackupAd() { return null; }
    public static com.anythink.core.common.model.AdRecord fromJson(java.lang.String p0) { return new com.anythink.core.common.model.AdRecord(); }
    public com.anythink.core.common.model.AdRequest getRequest() { return null; }
    public java.lang.CharSequence getCacheId() { return null; }
    public void onHit() { }
    public <R> R toJson() { return null; }
    public void onMiss() { }
}
