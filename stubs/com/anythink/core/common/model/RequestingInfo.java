// Stand-in for com.anythink.core.common.model.RequestingInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class RequestingInfo extends com.anythink.core.api.ATRequestingInfo {
    public RequestingInfo(java.util.List p0, java.util.List p1) { }
}
