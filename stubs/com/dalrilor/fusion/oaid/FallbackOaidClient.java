// Stand-in for com.dalrilor.fusion.oaid.FallbackOaidClient of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.fusion.oaid;

public class FallbackOaidClient {
    public FallbackOaidClient(android.content.Context p0) { }
    public <R> R getOaid(com.dalrilor.fusion.oaid.OaidHelper.OaidCallback p0) { return null; }
}
