// Stand-in for com.bytedance.sdk.component.gs.request.RequestParams of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.gs.request;

public class RequestParams {
}
