// Stand-in for com.bykv.fx.fx.fx.fx.fx of the Pangle (ByteDance) ad SDK bridge (not served); members are the ones the code calls.
package com.bykv.fx.fx.fx.fx;

public class fx {
    private static com.bykv.fx.fx.fx.fx.fx aInstance;
    public static synchronized com.bykv.fx.fx.fx.fx.fx a() { if (aInstance == null) aInstance = new com.bykv.fx.fx.fx.fx.fx(); return aInstance; }
    public com.bykv.vk.openvk.api.proto.Result f() { return null; }
    public void c(com.bykv.vk.openvk.api.proto.ValueSet p0) { }
    public void b(int p0) { }
    public void d(java.lang.String p0) { }
    public void e(boolean p0) { }
}
