// Stand-in for com.bytedance.sdk.component.image.Fetcher of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.image;

public class Fetcher {
    public com.bytedance.sdk.component.image.Response fetch(com.bytedance.sdk.component.image.net.FetchRequest p0) { return null; }
}
