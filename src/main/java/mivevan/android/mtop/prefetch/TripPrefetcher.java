/*
 * Turns a JSON template string into one or more network messages and sends them on the fusion bus.
 * prefetch() first substitutes the location placeholders from the last known location, then
 * fillTemplate() fills @{name} with URI-encoded and ${name} with JSON-escaped query parameters.
 * Those come from the intent's http(s) data URI, or else from its "url" extra. The filled text is
 * parsed, and a top-level array sends one message per element while an object sends one message.
 * Location errors are logged; templating and parsing errors silently skip the prefetch.
 */
package mivevan.android.mtop.prefetch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.uniapi.UniApi;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TripPrefetcher implements com.zenvelix.thunderbird.api.Prefetcher {

    private static final String[] placeholders = new String[]{
            "${latitude}", "${longitude}", "${cityName}", "${cityCode}"
    };

    private interface ReplaceOperation {
        Pattern pattern();

        String transform(String val);
    }

    public static final class DecodeOperation implements ReplaceOperation {

        private DecodeOperation() {}

        @Override
        public Pattern pattern() {
            return Pattern.compile("\\$\\{(.*?)\\}");
        }

        @Override
        public String transform(String val) {
            // Serialising the value as a JSON string and dropping the surrounding quotes leaves it
            // escaped for use inside a JSON string literal, e.g. a"b becomes "a\"b" and then a\"b.
            String quoted = JSON.toJSONString(val);
            return quoted.substring(1, quoted.length() - 1);
        }
    }

    public static final class EncodeOperation implements ReplaceOperation {

        private EncodeOperation() {}

        @Override
        public Pattern pattern() {
            return Pattern.compile("\\@\\{(.*?)\\}");
        }

        @Override
        public String transform(String val) {
            // Percent-encodes the value for use inside a URL, e.g. "a b" becomes "a%20b".
            return Uri.encode(val);
        }
    }

    /**
     * The @{} pass runs first and the ${} pass runs on its output; fillTemplate depends on this
     * order.
     */
    private static final ReplaceOperation[] replaceOperations = new ReplaceOperation[]{
            new EncodeOperation(),
            new DecodeOperation()
    };

    private String formatCoordinate(double v) {
        // US symbols keep '.' as the decimal separator in every locale, and six places are always
        // written, e.g. 30.1 becomes "30.100000".
        return new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US)).format(v);
    }

    private static Map<String, String> getQueries(Uri uri) {
        HashMap<String, String> queries = new HashMap<>();
        // A repeated parameter name keeps its first value; if reading fails, as it does for an
        // opaque URI, the error is logged and the names read so far are returned.
        try {
            for (String name : uri.getQueryParameterNames()) {
                queries.put(name, uri.getQueryParameter(name));
            }
        } catch (Exception e) {
            UniApi.getLogger().e("TripPrefetcher", e);
        }
        return queries;
    }

    private String fillTemplate(String s, Intent intent) {
        Map<String, String> queries = null;

        Uri uri = intent.getData();
        // A web data URI takes priority; otherwise the query comes from the "url" extra, and with
        // neither every placeholder becomes empty.
        if (uri != null && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
            UniApi.getLogger().d("Prefetch", "getQueries from data " + uri.toString());
            queries = getQueries(uri);
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String url = bundle.getString("url");
                if (!TextUtils.isEmpty(url)) {
                    UniApi.getLogger().d("Prefetch", "getQueries from bundle " + url);
                    queries = getQueries(Uri.parse(url));
                }
            }
        }

        if (queries == null) queries = new HashMap<>();

        StringBuffer newString = null;
        for (ReplaceOperation replaceOperation : replaceOperations) {
            newString = new StringBuffer();
            Matcher m = replaceOperation.pattern().matcher(s);
            while (m.find()) {
                Object obj = queries.get(m.group(1));
                // A name missing from the query is replaced by an empty string, which both
                // transforms leave empty.
                String replacement = obj == null ? "" : obj.toString();
                // quoteReplacement stops '$' and '\' in the transformed value from being read as
                // group references.
                m.appendReplacement(newString, Matcher.quoteReplacement(replaceOperation.transform(replacement)));
            }
            m.appendTail(newString);
            s = newString.toString();
        }

        // The operations array is never empty, so newString holds the result of the last pass.
        return newString.toString();
    }

    private JSON parseJson(String json) {
        // Clearing UseBigDecimal makes decimal numbers parse as Double instead of BigDecimal.
        Object obj = JSON.parse(json, JSON.DEFAULT_PARSER_FEATURE & (~Feature.UseBigDecimal.mask));
        if (obj instanceof JSONObject) {
            return (JSON) obj;
        } else {
            // A top-level scalar does not convert to JSON, so the cast fails and the catch in
            // prefetch drops it.
            return (JSON) JSON.toJSON(obj);
        }
    }

    private void sendMessage(JSONObject params) {
        if (params == null) return;
        FusionMessage message = FusionMessageHelper.toFusionMessage(params);
        FusionBus.getInstance(null).sendMessage(message);
    }

    @Override
    public void prefetch(String url, Intent intent) {
        if (TextUtils.isEmpty(url))
            return;

        boolean supportLocation = false;
        // Location is fetched only when at least one of the four placeholders is present.
        for (String placeholder : placeholders) {
            if (url.contains(placeholder)) {
                supportLocation = true;
                break;
            }
        }

        if (supportLocation) {
            try {
                LocationVO vo = LocationManager.getInstance().getLastLocation();
                String latitude = "";
                String longitude = "";
                String cityName = "";
                String cityCode = "";
                // Without a last location each placeholder becomes an empty string.
                if (vo != null) {
                    latitude = formatCoordinate(vo.getLatitude());
                    longitude = formatCoordinate(vo.getLongtitude());
                    cityName = vo.getCity();
                    cityCode = vo.getCityCode();
                }
                url = url
                        .replaceAll("\\$\\{(latitude)\\}", latitude)
                        .replaceAll("\\$\\{(longitude)\\}", longitude)
                        .replaceAll("\\$\\{(cityName)\\}", cityName)
                        .replaceAll("\\$\\{(cityCode)\\}", cityCode);
            } catch (Throwable t) {
                UniApi.getLogger().e("Prefetch", t);
            }
        }

        try {
            String jsonString = fillTemplate(url, intent);
            JSON json = parseJson(jsonString);
            if (json == null) {
                return;
            } else if (json instanceof JSONArray) {
                int len = ((JSONArray) json).size();
                for (int i = 0; i < len; i++) {
                    // sendMessage ignores a null element, so one null entry does not stop the
                    // rest.
                    sendMessage(((JSONArray) json).getJSONObject(i));
                }
            } else {
                sendMessage(((JSONObject) json));
            }
        } catch (Exception e) {
            // a malformed template skips the prefetch
        }
    }
}
