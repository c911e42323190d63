// Stand-in for com.bytedance.sdk.component.image.Response of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.image;

public class Response {
    public int getCode() { return 0; }
    public com.bytedance.sdk.component.image.RequestInfo getInfo() { return null; }
    public java.lang.Object getBody() { return null; }
    public java.lang.String getMessage() { return null; }
}
