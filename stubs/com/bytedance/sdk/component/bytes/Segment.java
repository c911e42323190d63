// Stand-in for com.bytedance.sdk.component.bytes.Segment of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.bytes;

public class Segment {
    public int limit;
    public int pos;
    public com.bytedance.sdk.component.bytes.Segment next;
    public byte[] data;
    public boolean shared;
}
