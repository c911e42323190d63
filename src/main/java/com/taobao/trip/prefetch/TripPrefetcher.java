/*
 * Turns a prefetch config string into network requests. prefetch first fills location tokens such
 * as ${latitude} from the last known location. replacePlaceholders then substitutes @{name} and
 * ${name} tokens with query values from the intent's URI, the text is parsed as JSON, and each
 * object becomes a FusionMessage through FusionMessageHelper that is sent on FusionBus. Location
 * filling runs first, so location tokens are not taken from a query parameter of the same name.
 * Exceptions after location filling are swallowed.
 */
package com.taobao.trip.prefetch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.thunderbird.api.Prefetcher;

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
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TripPrefetcher implements Prefetcher {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Used only to decide whether a location lookup is needed; the replacement uses the regexes
     * below.
     */
    private static final String[] placeholders = { "${latitude}", "${longitude}", "${cityName}", "${cityCode}" };

    /**
     * Order matters: @{} tokens are replaced first, and the ${} pass then works on that output.
     */
    private static final ReplaceOperation[] operations = { new EncodeOperation(), new DecodeOperation() };

    @Override
    public void prefetch(String config, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[] { this, config, intent });
            return;
        }
        if (TextUtils.isEmpty(config)) {
            return;
        }
        Boolean isContainAnyPlaceHolder = false;
        for (String placeHolder : placeholders) {
            if (config.contains(placeHolder)) {
                isContainAnyPlaceHolder = true;
                break;
            }
        }
        if (isContainAnyPlaceHolder) {
            ISurgeon surgeon2 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon2, "5")) {
                config = (String) surgeon2.surgeon$dispatch("5", new Object[] { this, config });
            } else {
                try {
                    LocationVO locationVO = LocationManager.getInstance().getLastLocation();
                    // With no known location, every location token is replaced by the empty
                    // string.
                    String latitude = "", longtitdue = "", cityName = "", cityCode = "";
                    if (null != locationVO) {
                        latitude = formatCoordinate(locationVO.getLatitude());
                        longtitdue = formatCoordinate(locationVO.getLongtitude());
                        cityName = locationVO.getCity();
                        cityCode = locationVO.getCityCode();
                    }
                    // config is reassigned only after the whole chain succeeds. If any step
                    // throws, for example on a null city value, all four tokens stay and are later
                    // filled from same-named query parameters or emptied.
                    config = config.replaceAll("\\$\\{(latitude)\\}", latitude).replaceAll("\\$\\{(longitude)\\}", longtitdue).replaceAll("\\$\\{(cityName)\\}", cityName).replaceAll("\\$\\{(cityCode)\\}", cityCode);
                } catch (Throwable e) {
                    UniApi.getLogger().e("Prefetch", e);
                }
            }

        }
        ISurgeon surgeon3 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon3, "7")) {
            surgeon3.surgeon$dispatch("7", new Object[] { this, config, intent });
            return;
        }
        try {
            // Any exception from here on, including a parse error or a failing send, ends the call
            // silently and skips the remaining messages.
            JSON json = parseJson(replacePlaceholders(config, intent));
            ISurgeon surgeon4 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon4, "9")) {
                surgeon4.surgeon$dispatch("9", new Object[] { this, json });
                return;
            }
            if (json != null) {
                // An array sends one message per element, in order. Any other result is sent as a
                // single object.
                if (json instanceof JSONArray) {
                    JSONArray array = (JSONArray) json;
                    for (int i = 0, length = array.size(); i < length; i++) {
                        sendFusionMessage(array.getJSONObject(i));
                    }
                } else {
                    sendFusionMessage((JSONObject) json);
                }
            }
        } catch (Exception e) {
        }
    }

    private String formatCoordinate(double coordinate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[] { this, coordinate });
        }
        // Always six decimals with a dot separator, whatever the locale; for example, 30.2741
        // gives 30.274100.
        DecimalFormat format = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(coordinate);
    }

    private JSON parseJson(String json) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (JSON) surgeon.surgeon$dispatch("8", new Object[] { this, json });
        }
        // Clearing UseBigDecimal makes decimal numbers parse as doubles rather than BigDecimal.
        Object obj = JSON.parse(json, JSON.DEFAULT_PARSER_FEATURE & ~Feature.UseBigDecimal.mask);
        // Objects pass through and arrays come back as a JSONArray. A scalar fails the cast, and
        // the exception reaches the catch in prefetch.
        return obj instanceof JSONObject ? (JSON) obj : (JSON) JSON.toJSON(obj);
    }

    private String replacePlaceholders(String config, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[] { this, config, intent });
        }

        String text = config;
        StringBuffer buffer = null;
        Map<String, String> queries = null;

        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "3")) {
            queries = (Map<String, String>) surgeon2.surgeon$dispatch("3", new Object[] { this, intent });
        } else {
            // The intent must be non-null; prefetch's try catches the exception otherwise.
            Uri uri = intent.getData();
            if (uri != null) {
                String scheme = uri.getScheme();
                ISurgeon surgeon3 = $surgeonFlag;
                boolean flag = false;
                if (InstrumentAPI.support(surgeon3, "4")) {
                    flag = (Boolean) surgeon3.surgeon$dispatch("4", new Object[] { this, scheme });
                } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    flag = true;
                }
                if (flag) {
                    UniApi.getLogger().d("Prefetch", "getQueries from data " + uri.toString());
                }
                else {
                    uri = null;
                }
            }
            if (uri == null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String data = extras.getString("url");
                    if (!TextUtils.isEmpty(data)) {
                        uri = Uri.parse(data);
                        UniApi.getLogger().d("Prefetch", "getQueries from bundle " + data);
                    }
                }
            }

            if (uri != null) {
                ISurgeon surgeon4 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon4, "13")) {
                    queries = (Map<String, String>) surgeon4.surgeon$dispatch("13", new Object[] { uri });
                } else {
                    Set<String> names = null;
                    // The map exists before names are read, so a failure leaves it empty or partly
                    // filled. An opaque URI throws from getQueryParameterNames and is logged.
                    queries = new HashMap<String, String>();
                    try {
                        names = uri.getQueryParameterNames();
                        for (String name : names) {
                            queries.put(name, uri.getQueryParameter(name));
                        }
                    } catch (Exception e) {
                        UniApi.getLogger().e("TripPrefetcher", e);
                    }
                }
            }
        }

        // Without a URI, every token below becomes the empty string.
        if (queries == null) {
            queries = new HashMap<String, String>();
        }

        // @{name} is replaced by the encoded query value, ${name} by the raw one escaped as JSON string content
        for (ReplaceOperation operation : operations) {
            buffer = new StringBuffer();
            Pattern pattern = operation.pattern();
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                // Group 1 is the name between the braces, matched lazily, so @{a}x@{b} yields the
                // names a and b. An unknown name is replaced by the empty string.
                Object value = queries.get(matcher.group(1));
                String replacement = operation.transform(value == null ? "" : value.toString());
                // quoteReplacement keeps dollar signs and backslashes in values literal for
                // appendReplacement.
                matcher.appendReplacement(buffer, Matcher.quoteReplacement(replacement));
            }
            matcher.appendTail(buffer);
            text = buffer.toString();
        }
        // buffer holds the output of the last pass, which is the same as text here.
        return buffer.toString();
    }

    private void sendFusionMessage(JSONObject config) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[] { this, config });
            return;
        }
        // A null element, for example from an array, is skipped.
        if (null == config) {
            return;
        }
        ISurgeon surgeon2 = $surgeonFlag;
        FusionMessage message = null;
        if (InstrumentAPI.support(surgeon2, "11")) {
            message = (FusionMessage) surgeon2.surgeon$dispatch("11", new Object[] { this, config });
        } else {
            message = FusionMessageHelper.toFusionMessage(config);
        }

        ISurgeon surgeon3 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon3, "12")) {
            surgeon3.surgeon$dispatch("12", new Object[] { this, message });
            return;
        }
        FusionBus.getInstance(null).sendMessage(message);
    }

    /**
     * pattern must capture the token name as group 1; transform turns that name's query value into
     * the inserted text.
     */
    private static interface ReplaceOperation {
        public Pattern pattern();

        public String transform(String value);
    }

    public static final class EncodeOperation implements ReplaceOperation {
        private static transient ISurgeon $surgeonFlag;

        /**
         * The constructor is private, so only TripPrefetcher can create instances, for its
         * operations array.
         */
        private EncodeOperation() {}

        @Override
        public Pattern pattern() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Pattern) surgeon.surgeon$dispatch("1", new Object[] { this });
            }
            return Pattern.compile("\\@\\{(.*?)\\}");
        }

        @Override
        public String transform(String value) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (String) surgeon.surgeon$dispatch("2", new Object[] { this, value });
            }
            // Percent-encodes every character outside the unreserved set; for example, a b&c
            // becomes a%20b%26c.
            return Uri.encode(value);
        }
    }

    public static final class DecodeOperation implements ReplaceOperation {
        private static transient ISurgeon $surgeonFlag;

        private DecodeOperation() {}

        @Override
        public Pattern pattern() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Pattern) surgeon.surgeon$dispatch("1", new Object[] { this });
            }
            return Pattern.compile("\\$\\{(.*?)\\}");
        }

        @Override
        public String transform(String value) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (String) surgeon.surgeon$dispatch("2", new Object[] { this, value });
            }
            if (value == null) {
                return null;
            }
            // The value is JSON-encoded and the outer quotes are stripped, so it can sit inside a
            // JSON string; for example, a"b becomes a\"b.
            String quoted = JSON.toJSONString(value);
            return quoted.substring(1, quoted.length() - 1);
        }
    }
}
