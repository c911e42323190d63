// Stand-in for com.kwad.sdk.utils.stringset.ByteBuf of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils.stringset;

public class ByteBuf {
    public ByteBuf(byte[] p0, int p1) { }
    public int position;
    public byte[] bytes;
    public java.lang.String readUtf8(int p0) { return null; }
    public static int utf8Length(java.lang.String p0) { return 0; }
    public ByteBuf(int p0) { }
    public void writeString(java.lang.String p0) { }
}
