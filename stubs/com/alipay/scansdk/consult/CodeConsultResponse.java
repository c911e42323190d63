// Stand-in for CodeConsultResponse from the maker's scan SDK (com.alipay.scansdk.consult): only the members the app calls.
package com.alipay.scansdk.consult;

public class CodeConsultResponse {
    public boolean success;
    public long cacheExpireTime;
    public String cache;
    public String alipayRouteScheme;
    public int resultCode;
    public boolean routeSupport;
    public boolean routeHasRisk;
    public String memo;
    public String recommendChannels;
    public String alipayProductVersion;

    // A failed reply is RPC_FAILED, a route the server does not support NOT_SUPPORT, any other ALIPAY_SUPPORT with its scheme.
    public static CodeConsultResult createCodeConsultResult(CodeConsultResponse response) {
        if (!response.success) {
            return new CodeConsultResult(null, CodeConsultResult.ConsultStatus.ALIPAY_RPC_FAILED, response.resultCode);
        }
        if (!response.routeSupport) {
            return new CodeConsultResult(null, CodeConsultResult.ConsultStatus.ALIPAY_NOT_SUPPORT, response.resultCode);
        }
        return new CodeConsultResult(response.alipayRouteScheme, CodeConsultResult.ConsultStatus.ALIPAY_SUPPORT, response.resultCode);
    }
}
