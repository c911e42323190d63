// Stand-in for com.anythink.core.common.init.SdkInitManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.init;

public class SdkInitManager {
    public static class CompleteListener {
        public void onComplete() {}
    }
    private static com.anythink.core.common.init.SdkInitManager getInstanceInstance;
    public static synchronized com.anythink.core.common.init.SdkInitManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.init.SdkInitManager(); return getInstanceInstance; }
    public void addCompleteListener(com.anythink.core.common.init.SdkInitManager.CompleteListener p0) { }
    public void startLoad(java.lang.String p0, int p1, long p2, int p3, boolean p4) { }
}
