// Stand-in for com.dalrilor.ad.internal.download.HttpResponse of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal.download;

public class HttpResponse {
    public boolean isSucceeded() { return false; }
    public int getErrorCode() { return 0; }
}
