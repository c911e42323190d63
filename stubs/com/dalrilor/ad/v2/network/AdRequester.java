// Stand-in for com.dalrilor.ad.v2.network.AdRequester of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.v2.network;

public class AdRequester {
    public void request(com.dalrilor.ad.model.AdInfo p0, com.dalrilor.ad.v2.network.ResponseCallback p1) { }
}
