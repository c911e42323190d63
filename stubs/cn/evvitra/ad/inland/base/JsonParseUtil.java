// Stand-in for cn.evvitra.ad.inland.base.JsonParseUtil of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base;

public class JsonParseUtil {
    public static org.json.JSONObject parseEventJson(java.lang.String p0, java.lang.String p1) { return null; }
}
