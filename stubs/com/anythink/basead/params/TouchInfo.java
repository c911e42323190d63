// Stand-in for com.anythink.basead.params.TouchInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.params;

public class TouchInfo {
    public com.anythink.core.common.model.AdCacheInfo placement;
    public java.lang.String requestKey;
    public boolean skipPrepare;
    public int requestId;
    public java.util.List extraParams;
    public com.anythink.basead.params.VideoClickInfo videoClickInfo;
    public int viewWidth;
    public int viewHeight;
    public int screenX;
    public int screenY;
    public int visiblePercent;
    public long displayTime;

    public TouchInfo(com.anythink.core.common.model.AdCacheInfo placement, java.lang.String requestKey) {
        this.placement = placement;
        this.requestKey = requestKey;
    }

    public TouchInfo(java.lang.String placementId, java.lang.String requestKey) {
        this.requestKey = requestKey;
    }
}
