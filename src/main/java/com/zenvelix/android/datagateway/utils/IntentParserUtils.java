/*
 * Turns a deep-link data string into a JSON string of its parameters. As side effects, it records
 * the link's attribution with DataGateway and sends source-flow and app-link events through
 * GatewayTrackUtils. parseParams(Activity) reads the intent's data string and delegates to
 * parseParams(String). That method splits the query with parseQuery, optionally reads a nested
 * params JSON, then branches on whether the link uses the smart-banner scheme and host. The nested
 * JSON, the ttid lookup and the attribution steps each catch their own failures, so a JSON string
 * is still returned.
 */
package com.zenvelix.android.datagateway.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.datagateway.DataGateway;

import mivevan.android.uniapi.UniApi;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IntentParserUtils {
    static final String SMART_HOST = "smartbanner";
    static final String SMART_SCHEME = "fliggyfast";
    static final String TAG = "DataGateWayIntentParser";
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns null when the activity has no intent. Returns an empty JSON object string if
     * anything throws, including for a null activity. A missing data string also ends as an empty
     * object string, because the query map built from it is empty.
     */
    public static String parseParams(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{activity});
        }
        try {
            if (activity.getIntent() == null) {
                return null;
            }
            String dataString = activity.getIntent().getDataString();
            Log.d(TAG, "data string is : " + dataString);
            return parseParams(dataString);
        } catch (Throwable e) {
            Log.d(TAG, e.getMessage() + "");
            return new JSONObject().toString();
        }
    }

    public static String parseParams(String dataString) {
        JSONObject jsonObject = null;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{dataString});
        }
        Map<String, String> paramsMap = parseQuery(dataString);
        String url = paramsMap.get("url");
        String paramsJsonStr = paramsMap.get("params");
        String trip_link_id = paramsMap.get("trip_link_id");
        String sbttid = "";
        // The url inside "params" overrides the query url for tracking only
        String jumpUrl = url;
        // When params is present, the returned JSON is that nested object, not the query map, so
        // top-level query keys are not in the result.
        if (!TextUtils.isEmpty(paramsJsonStr)) {
            try {
                jsonObject = new JSONObject(paramsJsonStr);
                // getString throws when sbttid is missing, and that also skips the url read, so
                // jumpUrl then stays the query url.
                sbttid = jsonObject.getString("sbttid");
                jumpUrl = jsonObject.getString("url");
            } catch (Exception e) {
                UniApi.c().e(TAG, "samrtbanner >> url:" + dataString + ", params:" + paramsJsonStr);
            }
        } else {
            jsonObject = new JSONObject(paramsMap);
        }
        String ttid = "";
        try {
            // A null url gives parseQuery an empty map, so ttid becomes null.
            ttid = parseQuery(url).get("ttid");
            if (TextUtils.isEmpty(sbttid)) {
                sbttid = new JSONObject(paramsJsonStr).getString("sbttid");
            }
        } catch (Exception e2) {
            UniApi.c().e(TAG, e2);
        }
        try {
            Uri uri = Uri.parse(dataString);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // trip_link_id is chosen in this order: the query's own value, then sbttid_ plus
            // sbttid, then ttid_ plus ttid, then the literal nbc. For example, sbttid abc with no
            // trip_link_id gives sbttid_abc.
            if (TextUtils.equals(scheme, SMART_SCHEME) && TextUtils.equals(host, "smartbanner")) {
                jsonObject.put("smart_scheme", true);
                if (TextUtils.isEmpty(trip_link_id)) {
                    if (!TextUtils.isEmpty(sbttid)) {
                        trip_link_id = "sbttid_" + sbttid;
                    } else if (!TextUtils.isEmpty(ttid)) {
                        trip_link_id = "ttid_" + ttid;
                    } else {
                        trip_link_id = "nbc";
                    }
                }
                DataGateway.getInstance().setAfcIdByDpLink(paramsMap.get("app_name"), trip_link_id);
                // A bare distribute= with no value is dropped by parseQuery, so it still leads to
                // restoreDpScene.
                if (!paramsMap.containsKey("distribute")) {
                    DataGateway.getInstance().restoreDpScene(dataString);
                }
            } else {
                DataGateway.getInstance().setAfcIdByUnLink(scheme + "_" + host, dataString);
            }
            // Both events sit in the same try as the attribution calls, so an exception above
            // skips them.
            GatewayTrackUtils.trackSourceFlow(paramsMap.get("h5_launch_ts"), dataString, jumpUrl);
            GatewayTrackUtils.trackAppLink(dataString, jumpUrl);
        } catch (Throwable e3) {
            UniApi.c().e(TAG, e3);
        }
        // Still null only when the nested params string failed to parse.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return jsonObject.toString();
    }

    /**
     * Splits on every &, comma or ?, so a value with an unescaped comma is cut at that comma.
     * Example: a?x=1%2C2&y maps x to 1,2 after decoding and drops a and y because they lack '='.
     * For k=a=b only a is kept. Later duplicate keys replace earlier ones, and a null query gives
     * an empty map.
     */
    public static Map<String, String> parseQuery(String query) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Map) surgeon.surgeon$dispatch("3", new Object[]{query});
        }
        Map<String, String> queryMap = new HashMap<>();
        if (query != null) {
            try {
                String[] parts = query.split("[&,?]");
                for (String part : parts) {
                    String[] item = part.split("=");
                    if (item.length >= 2) {
                        String key = item[0];
                        String value = item[1];
                        try {
                            // A value that fails to decode is kept raw.
                            value = URLDecoder.decode(value, "UTF-8");
                        } catch (Exception e) {
                            UniApi.c().e(TAG, e);
                        }
                        queryMap.put(key, value);
                    }
                }
            } catch (Exception e2) {
                UniApi.c().e(TAG, e2);
            }
        }
        return queryMap;
    }
}
