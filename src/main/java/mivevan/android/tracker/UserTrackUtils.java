/*
 * Static helpers for analytics tracking: they check and convert parameter strings (the key(value)
 * bracket form, query strings, trackInfo text and JSON), derive page URLs and spm strings, test
 * strings against regex lists read from remote config, and send custom hits through the UT
 * analytics default tracker. The class keeps no state apart from one logger. parseBracketParams
 * applies isValidTrackParam to each entry and also feeds updateBizArgs. matchesRegexList backs
 * both isBlockedByTripList and isInnerUrl.
 */
package mivevan.android.tracker;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.getit.GetIt;
import mivevan.android.logger.Logger;
import mivevan.android.router.RouterUtils;
import mivevan.android.uniapi.UniApi;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserTrackUtils {

    /**
     * Resolved once when the class loads; only buildSpm logs through it, while the other methods
     * call UniApi.getLogger() each time.
     */
    private static Logger logger = GetIt.get(Logger.class);

    public static boolean isValidTrackParam(String key, String value) {
        // Both parts must be non-empty and made only of letters, digits, '.', '@' and '_', so they
        // cannot contain the brackets or separators used by joinEntries; the +2 counts the "(" and
        // ")" around the value, so a 100-char key and a 98-char value (total 200) pass but a
        // 99-char value does not.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)
                && value.length() + key.length() + 2 <= 200
                && StringUtils.matches(key, "^[0-9A-Za-z\\.@_]+$")
                && StringUtils.matches(value, "^[0-9A-Za-z\\.@_]+$")) {
            return true;
        }
        return false;
    }

    public static boolean isBlockedByTripList(String key, String value) {
        // The config key is the track key itself, and the default "[]" means a key with no rule
        // list is never blocked.
        String json = UniApi.getConfig().getString("trip-tracker", key, "[]");
        return matchesRegexList(json, key, value);
    }

    public static boolean matchesRegexList(String json, String type, String targetStr) {
        try {
            // Each entry is a regex searched with find(), so it may match anywhere in the target
            // unless it is anchored; the first hit returns true and empty entries are skipped.
            JSONArray ruleList = JSON.parseArray(json);
            for (int i = 0; i < ruleList.size(); i++) {
                String regex = ruleList.getString(i);
                if (!TextUtils.isEmpty(regex)) {
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(targetStr);
                    if (matcher.find()) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            // A JSON or regex error stops the scan and gives false, even when a later rule would
            // have matched.
            UniApi.getLogger().e("Tracker.checkBlackList", targetStr, e);
        }
        return false;
    }

    /**
     * Map的key-value转换为字符串拼接
     * 比如 Map中有两组数据: key: aaa value: bbb    key: ccc value: ddd
     * 拼接的字符串为 aaa(bbb)ccc(ddd)
     *
     * @param map 包含所有参数的map
     * @return 拼接后的字符串
     */
    public static String joinEntries(LinkedHashMap<String, String> map) {
        StringBuilder builder = new StringBuilder();
        // Entries come out in the map's insertion order; a null value is appended as the text
        // "null".
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.append(entry.getKey());
            builder.append("(");
            builder.append(entry.getValue());
            builder.append(")");
        }

        return builder.toString();
    }

    public static String getPageUrl(Activity activity) {
        String pageUrl = "";
        // Any missing activity, intent or data Uri gives an empty string, never null.
        if (activity == null || activity.getIntent() == null) return pageUrl;
        Uri pageUri = activity.getIntent().getData();
        if (pageUri == null) return pageUrl;
        if (RouterUtils.isWebViewUrl(pageUri.toString())){
            // For web-view routes the tracked page is the loaded web address from the "url" extra,
            // not the route Uri.
            pageUrl = activity.getIntent().getStringExtra("url");
            if (pageUrl == null) return "";
            Uri webViewUri = Uri.parse(pageUrl);
            // For a flutter route host loading one of two fixed CDN hosts, the page is named by
            // the route Uri with its query cleared and its path replaced by the web URL's
            // flutter_path query value.
            if (StringUtils.equalsAny(pageUri.getHost(), "flutter_view", "flutter_transparent")
                    && StringUtils.equalsAny(webViewUri.getHost(), "cdn.zenvelix.com", "icdn.zenvelix.com")) {
                String path = webViewUri.getQueryParameter("flutter_path");
                return pageUri.buildUpon().clearQuery().fragment("").path(path).toString();
            }
            return RouterUtils.normalizeUrl(pageUrl);
        }

        // Other routes drop their query and fragment, so one screen opened with different
        // arguments maps to one page URL.
        pageUrl = pageUri.buildUpon().clearQuery().fragment("").toString();
        return pageUrl;
    }

    public static String getSpmPrefix(String spm) {
        if (spm != null && spm.length() > 0) {
            // "a.b.c.d" gives "a.b"; a value with no '.' gives null, just like null or empty
            // input.
            String[] spmList = spm.split("\\.");
            if (spmList != null && spmList.length > 1) {
                return spmList[0] + "." + spmList[1];
            }
        }
        return null;
    }

    public static String buildSpm(String spmCnt, String spmC, String spmD) {
        if (TextUtils.isEmpty(spmC) || TextUtils.isEmpty(spmD)) {
            logger.e("Tracker.UserTrackUtils", "getSpmWithSpmCD:invalid parameter spmC=" + spmC + ",spmD=" + spmD);
            return "";
        }

        if (TextUtils.isEmpty(spmCnt)) {
            // A missing spmCnt crashes debuggable builds so the mistake shows up, but release
            // builds only get "".
            if (EnvironUtils.isDebuggable()) {
                throw new NullPointerException("invalid spm cnt");
            } else {
                return "";
            }
        }
        String[] spmCntArray = spmCnt.split("\\.");
        StringBuilder sb = new StringBuilder();
        // Only a four-part spmCnt is accepted; its first two parts are kept and c and d replaced,
        // e.g. "a.b.0.0" with c "x" and d "y" gives "a.b.x.y".
        if (spmCntArray.length == 4) {
            sb.append(spmCntArray[0]);
            sb.append(".");
            sb.append(spmCntArray[1]);
            sb.append(".");
            sb.append(spmC);
            sb.append(".");
            sb.append(spmD);
        } else {
            logger.e("Tracker.UserTrackUtils", "getSpmWithSpmCD:invalid parameter spmCnt=" + spmCnt + ",spmC=" + spmC + ",spmD=" + spmD);
            return "";
        }
        return sb.toString();
    }


    /**
     * 获取UTMap, 目前支持两种格式
     * 1. bundle.get("ut-map"); bundle.put("ut-map", new HashMap);
     * 2. bundle.get("ut-map"); bundle.put("ut-map", "JSon格式的字符串");
     *
     * @param bundle 包含ut-map的参数bundle
     * @return 真实的ut参数map
     */
    public static HashMap<String, String> getUtMap(Bundle bundle) {
        if (bundle != null && bundle.containsKey("ut-map")) {
            Object obj = bundle.get("ut-map");
            if (obj instanceof HashMap) {
                // The cast is unchecked, so the map's values are not checked to be strings.
                return (HashMap<String, String>) obj;
            }
            if (obj instanceof String) {
                try {
                    // A JSON string is parsed into a new map; a parse error is logged and null is
                    // returned, as it is for a missing key or any other value type.
                    return JSON.parseObject((String) obj, HashMap.class);
                } catch (Exception ex) {
                    UniApi.getLogger().e("Tracker.UserTrackUtils", "utMap: " + obj);
                }
            }
        }
        return null;
    }

    public static boolean isInnerUrl(String url) {
        // Patterns are looked for in "//" + host + "/" only, so a trusted domain in the path or
        // query of another site's url does not count.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String json = UniApi.getConfig().getString("h5container", "inner_url_list", "[\"//.+\\\\.taobao\\\\.com/\",\"//.+\\\\.tmall\\\\.com/\"]");
        return matchesRegexList(json, "inner_url_list", "//" + host + "/");
    }

    public static String mergeJson(String json1, String json2) {
        // Either side empty returns the other unchanged, so two empty inputs return json2.
        if (TextUtils.isEmpty(json1)) {
            return json2;
        } else if (TextUtils.isEmpty(json2)) {
            return json1;
        }
        try {
            JSONObject merged = JSON.parseObject(json1);
            JSONObject overrides = JSON.parseObject(json2);
            // Keys from json2 override those in json1; on any parse error json1 is returned
            // unchanged.
            merged.putAll(overrides);
            return merged.toJSONString();
        } catch (Exception ignored) {
        }
        return json1;
    }

    /**
     * 将类似 key1(value1)key2(value2) 的字符串分隔成Map
     *
     * @param input 待分隔的字符串
     * @return 分隔后的map参数
     */
    public static LinkedHashMap<String, String> parseBracketParams(String input) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(input)) {
            // "aaa(bbb)ccc(ddd)" splits into "aaa(bbb" and "ccc(ddd", and then each piece splits
            // on '(' into key and value; text after a second '(' in a piece is dropped, and
            // invalid or bracket-less pieces are skipped.
            String[] array1 = input.split("\\)");
            for (String item1 : array1) {
                String[] array2 = item1.split("\\(");
                if (array2.length > 1 && isValidTrackParam(array2[0], array2[1])) {
                    params.put(array2[0], array2[1]);
                }
            }
        }
        return params;
    }

    public static Map<String, String> parseQueryParams(String query) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(query)) {
            // Values are not URL-decoded; a segment with no '=' or starting with '=' is skipped,
            // "a=b=c" gives a→"b=c", and a repeated key keeps its last value.
            String[] segments = query.split("&");
            for (String segment : segments) {
                int index = segment.indexOf("=");
                if (index > 0) {
                    String key = segment.substring(0, index);
                    if (!TextUtils.isEmpty(key)) {
                        map.put(key, segment.substring(index + 1));
                    }
                }
            }
        }
        return map;
    }

    public static String getUtParamCnt(String url) {
        try {
            Uri uri = Uri.parse(url);
            // Returns null when the parameter is absent, and "" only when parsing throws.
            return uri.getQueryParameter("utparamcnt");
        } catch (Exception e) {
            UniApi.getLogger().e("Tracker.UserTrackUtils", e.getMessage(), e);
        }
        return "";
    }

    public static void updateBizArgs(String pageUrl, Map<String, String> args, boolean doEncode) {
        if (args == null) {
            return;
        }
        try {
            // The pageUrl argument is read as key(value) pairs, and these entries override keys of
            // the same name in the existing bizArgs.
            LinkedHashMap<String, String> spmCntMap = UserTrackUtils.parseBracketParams(pageUrl);
            String oldBizArgs = args.get("bizArgs");
            if (oldBizArgs != null) {
                // A value starting with '%' is treated as URL-encoded and decoded before JSON
                // parsing.
                if (oldBizArgs.startsWith("%")) {
                    try {
                        oldBizArgs = URLDecoder.decode(oldBizArgs, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // do nothing
                    }
                }
                // If this parse or the encoding throws, the outer catch logs the error and args
                // keeps its old bizArgs, since the put comes last.
                JSONObject json = JSON.parseObject(oldBizArgs);
                if (json != null) {
                    json.putAll(spmCntMap);
                    args.put("bizArgs", doEncode ?
                            URLEncoder.encode(json.toJSONString(), "UTF-8") : json.toJSONString());

                } else {
                    UniApi.getLogger().e("Tracker.UserTrackUtils", "updateFptBizArgs JSON.parseObject: " + oldBizArgs);
                }
            } else {
                // With no existing bizArgs, the bracket entries alone become the JSON object,
                // which is "{}" when there are none.
                args.put("bizArgs", doEncode ?
                        URLEncoder.encode(JSON.toJSONString(spmCntMap), "UTF-8") :
                        JSON.toJSONString(spmCntMap));
            }
        } catch (Exception e) {
            UniApi.getLogger().e("Tracker.UserTrackUtils", e.getMessage(), e);
        }
    }

    public static void sendCustomHit(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> argsMap) {
        // The page, event id, three positional args and the property map go unchanged into one
        // original custom hit, which is sent on the default tracker.
        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(page, eventId, arg1, arg2, arg3, argsMap);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void commitEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> argsMap) {
        sendCustomHit(page, eventId, arg1, arg2, arg3, argsMap);
    }

    /** The properties UT keeps for the page object; null without a page. */
    public static Map<String, String> getPageProperties(Object page) {
        if (page == null) {
            return null;
        }
        return UTAnalytics.getInstance().getDefaultTracker().getPageProperties(page);
    }

    /** Puts the page's fpt into the event properties; an fpt already there stays unless override. */
    public static void applyFpt(String fpt, Map<String, String> properties, boolean override) {
        if (TextUtils.isEmpty(fpt) || properties == null) {
            return;
        }
        // With fpt "x" and properties already holding fpt "y", "y" is kept unless override is
        // true.
        if (override || !properties.containsKey("fpt")) {
            properties.put("fpt", fpt);
        }
    }

    /**
     * The entries of a trackInfo value: a JSON object, or "k1=v1&k2=v2" (';' also separates).
     * Never null; an empty or unreadable value gives an empty map.
     */
    public static Map<String, String> parseTrackInfo(String trackInfo) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(trackInfo)) {
            return result;
        }
        String text = trackInfo.trim();
        // Only a leading '{' after trimming selects JSON; values are turned into strings with
        // String.valueOf, so nested objects become their JSON text and null values are dropped.
        if (text.startsWith("{")) {
            try {
                JSONObject json = JSON.parseObject(text);
                for (Map.Entry<String, Object> e : json.entrySet()) {
                    if (e.getValue() != null) {
                        result.put(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
            } catch (Exception e) {
                return result;
            }
            return result;
        }
        // "a=1; b = 2" gives a→"1" and b→"2" after trimming; pairs without '=' or with an empty
        // key part before '=' are skipped.
        for (String pair : text.split("[&;]")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                result.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return result;
    }
}
