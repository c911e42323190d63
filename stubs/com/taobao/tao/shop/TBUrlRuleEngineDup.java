// Stand-in for the Taobao SDK package com.taobao.tao.shop (com.taobao.tao.shop): only the members the app calls; no service behind it.
package com.taobao.tao.shop;

public class TBUrlRuleEngineDup {
    public static TBUrlRuleEngineDup getInstance() {
        return sInstance;
    }
    public Object setRouteCallback(ITBUrlRouteCallback p0) {
        return null;
    }
    public boolean route(String p0, String p1) {
        return false;
    }
    public void setUserInfoProvider(ITBRouterUserInfoProvider p0) {
        
    }

    private static final TBUrlRuleEngineDup sInstance = new TBUrlRuleEngineDup();
}
