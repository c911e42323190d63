// Stand-in for the Taobao SDK package com.taobao.tao.shop (com.taobao.tao.shop): only the members the app calls; no service behind it.
package com.taobao.tao.shop;

public interface ITBUrlRouteCallback {
    default void a(TBShopPageType p0, String p1) {
        
    }
    default void onRoute(TBShopPageType p0, String p1) {
        
    }
}
