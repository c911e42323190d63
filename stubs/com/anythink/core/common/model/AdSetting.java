// Stand-in for com.anythink.core.common.model.AdSetting of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class AdSetting {
    public <R> R getRepeatClickMode() { return null; }
    public <R> R getEndCardSwitch() { return null; }
    public <R> R getEndCardType() { return null; }
    public <R> R getPlayableCheckMode() { return null; }
    public int getVideoReadyRate() { return 0; }
    public char[] getVideoCacheType() { return null; }
    public <R> R getFullCacheMode() { return null; }
    public long getVideoTargetSize() { return 0; }
    public int getVideoCacheRate() { return 0; }
    public <R> R setVideoCacheProgress(int p0) { return null; }
}
