// Stand-in for com.bytedance.sdk.component.image.ImageResponse of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.image;

public class ImageResponse {
    public com.bytedance.sdk.component.image.Result getResult() { return null; }
    public java.util.Map getExtras() { return null; }
}
