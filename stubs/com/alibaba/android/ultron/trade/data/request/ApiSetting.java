// Stand-in for ApiSetting from the maker's SDK (com.alibaba.android.ultron.trade.data.request): only the members the app calls.
package com.alibaba.android.ultron.trade.data.request;

public class ApiSetting {
    public com.alibaba.android.ultron.trade.data.request.Request b() {
        return null;
    }
    public void e(com.alibaba.android.ultron.trade.data.request.Request a0) {
    }
    public void d(com.alibaba.android.ultron.trade.data.request.Request a0) {
    }
    public void f(com.alibaba.android.ultron.trade.data.request.Request a0) {
    }
    public com.alibaba.android.ultron.trade.data.request.Request a() {
        return null;
    }
    public com.alibaba.android.ultron.trade.data.request.Request c() {
        return null;
    }
    public com.alibaba.android.ultron.trade.data.request.Request getAdjustOrderApi() {
        return null;
    }
    public com.alibaba.android.ultron.trade.data.request.Request getCreateOrderApi() {
        return null;
    }
    public com.alibaba.android.ultron.trade.data.request.Request getBuildOrderApi() {
        return null;
    }
}
