// Stand-in for com.bytedance.sdk.component.image.request.ErrorInfo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.image.request;

public class ErrorInfo extends com.bytedance.sdk.component.qa.request.ErrorInfo {
    public ErrorInfo(int p0, java.lang.String p1, java.lang.Throwable p2) { }
}
