// Stand-in for com.dalrilor.ad.v2.request.AdRequest of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.v2.request;

public class AdRequest {
    public void execute(com.dalrilor.ad.model.AdRequestParams p0, com.dalrilor.ad.v2.request.RequestCallback p1) { }
}
