// Stand-in for com.anythink.core.common.model.Strategy of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class Strategy {
    public boolean isInvalid() { return true; }
    public boolean isThrottled(long p0) { return false; }
    public boolean isSync() { return false; }
    public java.util.Map getItems() { return null; }
    public boolean isFallbackEnabled() { return false; }
    public <R> R setImpressionRecords(java.util.List p0) { return null; }
    public java.util.List<com.anythink.core.common.model.CapRecord> getRecords() { return null; }
    public java.util.List<com.anythink.core.common.model.CapRecord> getFallbackRecords() { return null; }
    public void updateRecords(java.util.List p0) { }
}
