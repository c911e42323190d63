// Stand-in for com.anythink.core.common.model.AdSetting of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class AdSetting {
    public int getRepeatClickMode() { return 0; }
    public int getEndCardSwitch() { return 0; }
    public int getEndCardType() { return 0; }
    public int getPlayableCheckMode() { return 0; }
    public int getVideoReadyRate() { return 0; }
    public char[] getVideoCacheType() { return null; }
    public int getFullCacheMode() { return 0; }
    public long getVideoTargetSize() { return 0; }
    public int getVideoCacheRate() { return 0; }
    public <R> R setVideoCacheProgress(int p0) { return null; }
}
