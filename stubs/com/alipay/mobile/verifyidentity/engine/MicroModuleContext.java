// Stand-in for MicroModuleContext from the maker's SDK (com.alipay.mobile.verifyidentity.engine): only the members the app calls.
package com.alipay.mobile.verifyidentity.engine;

public class MicroModuleContext {
    private static final com.alipay.mobile.verifyidentity.engine.MicroModuleContext INSTANCE = new com.alipay.mobile.verifyidentity.engine.MicroModuleContext();
    public static com.alipay.mobile.verifyidentity.engine.MicroModuleContext getInstance() {
        return INSTANCE;
    }
    public android.content.Context getContext() {
        return null;
    }
}
