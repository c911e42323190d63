// Stand-in for com.bytedance.sdk.component.bytes.ByteString of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.bytes;

public class ByteString {
    public ByteString(java.lang.Object p0) { }
    public ByteString(byte[] p0) { }
    public java.lang.String utf8() { return null; }
    public java.lang.String base64() { return null; }
    public byte[] toByteArray() { return null; }
    public int size() { return 0; }
    public com.bytedance.sdk.component.bytes.ByteString substring(int p0, int p1) { return null; }
    public byte getByte(int p0) { return 0; }
    public boolean rangeEquals(int p0, com.bytedance.sdk.component.bytes.ByteString p1, int p2, int p3) { return false; }
    public boolean rangeEqualsBytes(int p0, byte[] p1, int p2, int p3) { return false; }
}
