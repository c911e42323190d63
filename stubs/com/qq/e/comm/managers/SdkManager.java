// Stand-in for com.qq.e.comm.managers.SdkManager of the Tencent GDT ad SDK (not served): the SDK's manager. The GDT plugin that makes its ad objects is not loaded here, so the provider hands out no factory.
package com.qq.e.comm.managers;

public class SdkManager {
    public static class FactoryProvider {
        public com.qq.e.comm.pi.POFactory getPOFactory() { return null; }
    }

    private static SdkManager instance;
    public static synchronized SdkManager getInstance() { if (instance == null) instance = new SdkManager(); return instance; }

    private final FactoryProvider factoryProvider = new FactoryProvider();
    public FactoryProvider getFactoryProvider() { return factoryProvider; }
}
