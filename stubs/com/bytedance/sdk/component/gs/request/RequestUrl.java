// Stand-in for com.bytedance.sdk.component.gs.request.RequestUrl of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.gs.request;

public class RequestUrl {
    public static com.bytedance.sdk.component.gs.request.RequestUrl parse(java.lang.String p0) { return new com.bytedance.sdk.component.gs.request.RequestUrl(); }
}
