/*
 * An empty public class in the shop package, with no members.
 */
package com.taobao.tao.shop;

public class TBShopRouterMTOP {
}
