// Stand-in for the ANet network library (anet.channel): what one request moved and how long it took.
package anet.channel.statist;

public class RequestStatistic {
    public String url;
    public String host;
    public int statusCode;
    public long contentLength;
    public long reqStart;
    public long oneWayTime;
}
