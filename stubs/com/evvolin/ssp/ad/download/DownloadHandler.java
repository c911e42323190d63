// Stand-in for com.evvolin.ssp.ad.download.DownloadHandler of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.download;

public interface DownloadHandler {
    default void handle(android.content.Context p0, android.os.Bundle p1, com.evvolin.ssp.ad.download.DownloadCallback2 p2) {}
}
