// Stand-in for com.anythink.core.common.model.AdOffer of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public abstract class AdOffer extends com.anythink.core.common.model.w {
    public <R> R getAdDescription() { return null; }
    public <R> R getDescription() { return null; }
    public boolean isAutoCloseAllowed(boolean p0, boolean p1) { return false; }
    public int getDisplayMode() { return 0; }
    public int getTimeoutMs() { return 0; }
    public int getReadyProgress() { return 0; }
    public boolean isPreloadEnabled() { return false; }
    public <R> R getLoadMode() { return null; }
    public long getTimeoutDelay() { return 0; }
    public boolean isHtmlTemplate() { return false; }
    public int renderFlag;
    public boolean isClickLimited() { return false; }
    public int getFormat() { return 0; }
    public <R> R getImproveClickType() { return null; }
}
