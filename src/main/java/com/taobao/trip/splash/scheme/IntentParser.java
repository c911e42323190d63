/*
 * Turns an incoming scheme URL into a JSON string and carries that JSON as an Intent extra.
 * parseSchemeToJson builds the JSON from the parsed query map, and getSchemeParams applies it to
 * an Activity's data string. addMessageExtra stores the JSON under one of three keys chosen by its
 * content, and getMessageFromIntent reads those keys back in a fixed priority order. isSmartScheme
 * reads the boolean "smart_scheme" extra that the forwarding activity sets.
 */
package com.taobao.trip.splash.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.trip.common.app.smartbanner.QueryParser;

import mivevan.android.uniapi.UniApi;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IntentParser {
    private static final String SMART_MSG = "smartMsg";
    private static final String AGOO_MSG = "agooMsg";// 推送
    private static final String SHORTCUT_MSG = "shortcutMsg";// 侧边栏

    /**
     * Key priority: a non-empty "channel" field selects agooMsg, otherwise a non-empty "shortcut"
     * field selects shortcutMsg, otherwise smartMsg is used; input that is not valid JSON is only
     * logged, and no extra is added.
     */
    public static void addMessageExtra(Intent intent, String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            String msgKey = SMART_MSG;
            if (!TextUtils.isEmpty(jsonObject.optString("channel"))) {
                msgKey = AGOO_MSG;
            } else if (!TextUtils.isEmpty(jsonObject.optString("shortcut"))) {
                msgKey = SHORTCUT_MSG;
            }
            if (!TextUtils.isEmpty(msgKey)) {
                intent.putExtra(msgKey, message);
            }
        } catch (Throwable e) {
            Log.e("IntentParser", "add message:", e);
        }
    }

    /**
     * Looks up agooMsg first, then smartMsg, then shortcutMsg, and returns the first non-empty
     * value, so a push message wins if several keys are present; a null intent gives null.
     */
    public static String getMessageFromIntent(Intent intent) {
        try {
            if (intent != null) {
                String s = intent.getStringExtra(AGOO_MSG);//推送
                if (TextUtils.isEmpty(s)) {
                    s = intent.getStringExtra(SMART_MSG);//普通scheme跳转
                }
                if (TextUtils.isEmpty(s)) {
                    s = intent.getStringExtra(SHORTCUT_MSG);//侧边栏
                }
                return s;
            }
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * Returns false when there is no intent or the extra is absent; the extra is written as true
     * by SchemeActivity on the intent it forwards.
     */
    public static boolean isSmartScheme(Activity activity) {
        try {
            Intent intent = activity.getIntent();
            if (intent != null) {
                return intent.getBooleanExtra("smart_scheme", false);
            }
        } catch (Throwable th) {
            Log.w("RoutePageWork", th.getMessage());
        }
        return false;
    }

    /**
     * Chooses the JSON source by case: with a non-empty "url" entry or with neither "url" nor
     * "params", the whole query map becomes the JSON; with only "params", that value is parsed as
     * JSON itself, and a parse failure leaves the object null.
     */
    public static String parseSchemeToJson(String url) {
        QueryParser parser = new QueryParser();
        Map<String, String> urlMap = parser.parseQuery(url);
        String href = urlMap.get("url");
        String params = urlMap.get("params");
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(href)) {
            jsonObject = new JSONObject(urlMap);
        } else if (!TextUtils.isEmpty(params)) {
            try {
                jsonObject = new JSONObject(params);
            } catch (JSONException e) {
                UniApi.getLogger().e(
                        "IntentParser",
                        "samrtbanner >> url:" + url + ", params:" + params);
            }
        } else {
            jsonObject = new JSONObject(urlMap);
        }
        // When the params JSON failed to parse, put on the null object throws inside this try, so
        // it is caught and the null check below still yields "{}".
        try {
            Uri uri = Uri.parse(url);
            String schema = uri.getScheme();
            String host = uri.getHost();
            if (TextUtils.equals(schema, "taobaotravel")
                    && TextUtils.equals(host, "smartbanner")) {
                jsonObject.put("smart_scheme", true);
            }
        } catch (Throwable e) {
            Log.d("IntentParser", e.getMessage());
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return jsonObject.toString();
    }

    /**
     * Any failure in reading the data string or parsing it is caught and yields "{}"; a null
     * intent returns null.
     */
    public static String getSchemeParams(Activity activity) {
        String ps = null;
        try {
            if (activity.getIntent() != null) {
                String data = activity.getIntent().getDataString();
                Log.d("IntentParser", "data string is : " + data);
                ps = parseSchemeToJson(data);
            }
        } catch (Throwable e) {
            Log.d("IntentParser", "" + e.getMessage());
            ps = new JSONObject().toString();
        }
        return ps;
    }
}
