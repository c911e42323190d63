// Stand-in for ApiSetting from the maker's trade SDK (com.alibaba.android.ultron.trade.data.request): only the members the app calls.
// The three gateway requests of an order page, as the page's factory sets them: adjust, build and create.
package com.alibaba.android.ultron.trade.data.request;

public class ApiSetting {
    private Request adjustOrderApi;
    private Request buildOrderApi;
    private Request createOrderApi;

    // setAdjustOrderApi
    public void d(Request request) {
        this.adjustOrderApi = request;
    }
    // setBuildOrderApi
    public void e(Request request) {
        this.buildOrderApi = request;
    }
    // setCreateOrderApi
    public void f(Request request) {
        this.createOrderApi = request;
    }
    // getAdjustOrderApi
    public Request a() {
        return adjustOrderApi;
    }
    // getBuildOrderApi
    public Request b() {
        return buildOrderApi;
    }
    // getCreateOrderApi
    public Request c() {
        return createOrderApi;
    }
    public Request getAdjustOrderApi() {
        return adjustOrderApi;
    }
    public Request getBuildOrderApi() {
        return buildOrderApi;
    }
    public Request getCreateOrderApi() {
        return createOrderApi;
    }
}
