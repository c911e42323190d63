// Stand-in for the MTOP gateway client (mtopsdk): timings and trace data of one gateway call.
package mtopsdk.mtop.util;

import mtopsdk.network.domain.NetworkStats;

public class MtopStatistics {
    public String eagleEyeTraceId;
    public String fullTraceId;
    /** HTTP status of the call; -1 when no answer came. */
    public int statusCode;
    public String domain;
    public long totalTime;
    public long netTotalTime;
    private NetworkStats networkStats;

    public NetworkStats getNetworkStats() {
        return networkStats;
    }

    public void setNetworkStats(NetworkStats networkStats) {
        this.networkStats = networkStats;
    }
}
