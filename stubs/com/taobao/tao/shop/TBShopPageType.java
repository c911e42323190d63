// Stand-in for the Taobao SDK package com.taobao.tao.shop (com.taobao.tao.shop): only the members the app calls; no service behind it.
package com.taobao.tao.shop;

public class TBShopPageType {
    public static final String SHOP_PAGE_SEARCH = "SHOP_PAGE_SEARCH";
    public static final boolean SHOP_PAGE_OLD_LOFT = false;
    public static final String SHOP_PAGE_OLD_HOME = "SHOP_PAGE_OLD_HOME";
    public static final boolean SHOP_PAGE_NEW_LOFT = false;
    public static final String SHOP_PAGE_NEW_HOME = "SHOP_PAGE_NEW_HOME";
}
