// Stand-in for com.anythink.core.common.model.RequestParams of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class RequestParams {
    public <R> R setContext(android.content.Context p0) { return null; }
    public int requestType;
    public <R> R setAdRequest(com.anythink.core.api.ATAdRequest p0) { return null; }
    public com.bytedance.msdk.core.ad.load.listener.AdLoadListener loadListener;
    public java.lang.Object multipleLoadedListener;
    public java.lang.Object extraInfo;
}
