// Stand-in for com.evvolin.ssp.ad.download.DownloadCallback2 of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.download;

public class DownloadCallback2 {
}
