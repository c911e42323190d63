// Stand-in for com.anythink.basead.params.TouchInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.params;

public class TouchInfo {
    public boolean skipPrepare;
    public int requestId;
    public java.util.List extraParams;
    public com.anythink.basead.params.VideoClickInfo videoClickInfo;
}
