// Stand-in for the Taobao SDK package com.taobao.tao.shop (com.taobao.tao.shop): only the members the app calls; no service behind it.
package com.taobao.tao.shop;

public class TBShopRouterResult {
    public static TBShopRouterResult FAILURE;

    public TBShopRouterResult() {
    }
    public TBShopRouterResult(boolean p0) {
    }
}
