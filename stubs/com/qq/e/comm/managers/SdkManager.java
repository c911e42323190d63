// Stand-in for com.qq.e.comm.managers.SdkManager of the Tencent GDT ad SDK (not served); members are the ones the code calls.
package com.qq.e.comm.managers;

public class SdkManager {
    private static com.qq.e.comm.managers.SdkManager getInstanceInstance;
    public static synchronized com.qq.e.comm.managers.SdkManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.qq.e.comm.managers.SdkManager(); return getInstanceInstance; }
    public <R> R getFactoryProvider() { return null; }
}
