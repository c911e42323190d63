// Stand-in for the shop-route SDK (com.taobao.tao.shop): which shop page a url routes to.
package com.taobao.tao.shop;

public enum TBShopPageType {
    SHOP_PAGE_SEARCH, SHOP_PAGE_OLD_LOFT, SHOP_PAGE_OLD_HOME, SHOP_PAGE_NEW_LOFT, SHOP_PAGE_NEW_HOME
}
