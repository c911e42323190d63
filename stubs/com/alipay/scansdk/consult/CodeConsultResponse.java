// Stand-in for CodeConsultResponse from the maker's SDK (com.alipay.scansdk.consult): only the members the app calls.
package com.alipay.scansdk.consult;

public class CodeConsultResponse {
    public boolean success;
    public long cacheExpireTime;
    public String cache;
    public Object alipayRouteScheme;
    public Object resultCode;
    public Object routeSupport;
    public Object routeHasRisk;
    public Object memo;
    public Object recommendChannels;
    public Object alipayProductVersion;
    public static void createCodeConsultResult(com.alipay.scansdk.consult.CodeConsultResponse a0) {
    }
}
