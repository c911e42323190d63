/*
 * Contract for objects that take a RequestContext in a single init call.
 */
package com.bytedance.sdk.component.event2;

import com.bytedance.sdk.component.request.RequestContext;

public interface Initializer2 {

    void init(RequestContext context);

}
