/*
 * Empty package-private class with only a no-argument constructor.
 */
package com.taobao.tao.shop.rule;

class TBUrlAssetsRes {
    TBUrlAssetsRes() {
    }
}
