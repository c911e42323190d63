// Stand-in for com.bytedance.sdk.component.bytes.Buffer of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.bytes;

public class Buffer {
    public long size;
    public com.bytedance.sdk.component.bytes.Segment head;
}
