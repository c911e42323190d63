// Stand-in for cn.evvitra.ad.inland.core.RequestParamBuilder of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core;

public class RequestParamBuilder {
    public static java.lang.String buildRequestParams(java.lang.String p0, java.lang.String p1) { return null; }
}
