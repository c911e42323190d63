// Stand-in for com.anythink.core.basead.show.AdShowParams of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.basead.show;

public class AdShowParams {
    public java.lang.Object offer;
    public java.lang.String placementId;
    public int mode;
    public com.anythink.core.common.model.AdCacheInfo cacheInfo;
    public int showType;
    public java.lang.String unitId;
}
