// Stand-in for com.dalrilor.fusion.oaid.NubiaOaidClient of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.fusion.oaid;

public class NubiaOaidClient {
    public NubiaOaidClient(android.content.Context p0) { }
    public java.lang.String getOaid() { return null; }
}
