// Stand-in for the Taobao SDK package com.taobao.tao.shop (com.taobao.tao.shop): the outcome of one shop route; keeps whether the route ran.
package com.taobao.tao.shop;

public class TBShopRouterResult {
    public static final TBShopRouterResult FAILURE = new TBShopRouterResult(false);

    /** Whether the route was handled. */
    public final boolean handled;

    public TBShopRouterResult(boolean success) {
        this.handled = success;
    }
}
