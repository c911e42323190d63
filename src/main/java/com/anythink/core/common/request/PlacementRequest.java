/*
 * Request built from a context and RequestInfo that inherits its behaviour from TypedRequest and
 * only supplies request type 51 to it.
 */
package com.anythink.core.common.request;

import android.content.Context;

import com.anythink.core.common.model.RequestInfo;

public final class PlacementRequest extends TypedRequest {
    public PlacementRequest(Context context, RequestInfo requestInfo) {
        super(context, requestInfo);
    }

    @Override // com.anythink.core.common.request.TypedRequest
    protected final int getRequestType() {
        return 51;
    }
    public void start(int p0, com.anythink.core.common.request.LoadCallback p1) { }
}
