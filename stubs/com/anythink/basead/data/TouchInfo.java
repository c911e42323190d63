// Stand-in for com.anythink.basead.data.TouchInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.data;

public class TouchInfo {
    public TouchInfo(com.anythink.core.common.model.AdCacheInfo p0, java.lang.String p1) { }
    public int viewWidth;
    public int viewHeight;
    public java.lang.Object screenX;
    public java.lang.Object screenY;
    public int visiblePercent;
    public long displayTime;
}
