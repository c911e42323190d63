// Stand-in for com.dalrilor.ad.internal.download.HttpErrorCode of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal.download;

public class HttpErrorCode {
    public static int CONNECTION_FAILURE;
}
