/*
 * Shop URL helpers that share no state. normalizeShopUrl moves any URL onto a fixed loft page and
 * keeps the URL's encoded query and fragment. parseUriParams flattens key=value pairs from the
 * query and fragment into a map and adds a shop id read from the host. parseBoolean accepts only
 * the exact text "true". ShopUrlTransformer uses the first two to rebuild shop URLs.
 */
package com.taobao.tao.shop.rule.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RuleUtil {
    public static String normalizeShopUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl))
            return null;
        Uri uri;
        try {
            uri = Uri.parse(originUrl);
        }
        catch (Exception e) {
            return null;
        }
        String pre = "http://shop.m.shopmall.example/shop/allweex_loft_index.htm";
        // getQuery only tests whether a query exists; the encoded form is appended so
        // percent-escapes survive unchanged.
        String queryPart = uri.getQuery() == null ? "" : ("?" + uri.getEncodedQuery());
        String hash = uri.getEncodedFragment() != null ? "#" + uri.getEncodedFragment() : "";
        return pre + queryPart + hash;
    }

    /**
     * 从uri的query和fragment中解析参数，并从host中解析shop_id
     */
    @Nullable
    public static Map<String, String> parseUriParams(Uri uri) {
        // Returns null only for a null uri; otherwise it returns a map that may be empty, with
        // values still percent-encoded.
        if (null == uri) {
            return null;
        }
        Map<String, String> params = new HashMap<>();

        String fragment = uri.getEncodedFragment();
        String encodedQuery = uri.getEncodedQuery();

        String[] splitUrlStr = null;
        // A fragment such as "main?a=1" is split into the route "main" and the extra query "a=1",
        // which is joined onto the real query with &. Text after a second ? is dropped.
        if (fragment != null && fragment.contains("?")) {
            splitUrlStr = fragment.split("\\?");
        }

        if (splitUrlStr != null && splitUrlStr.length > 0) {
            fragment = splitUrlStr[0];
            if (splitUrlStr.length > 1) {
                if (!TextUtils.isEmpty(encodedQuery)) {
                    encodedQuery = encodedQuery + "&" + splitUrlStr[1];
                }
                else {
                    encodedQuery = splitUrlStr[1];
                }
            }

        }

        // Anything after the first & in the fragment is also moved into the query, so "#home&x=2"
        // leaves fragment "home" and adds "x=2". The index > 0 check leaves a fragment that starts
        // with & untouched.
        if (fragment != null && fragment.contains("&")) {
            int index = fragment.indexOf("&");
            if (index > 0) {
                if (!TextUtils.isEmpty(encodedQuery)) {
                    encodedQuery = encodedQuery + "&" + fragment.substring(index + 1);
                }
                else {
                    encodedQuery = fragment.substring(index + 1);
                }
                fragment = fragment.substring(0, index);
            }
        }
        String[] queryItemArr = null;
        if (!TextUtils.isEmpty(encodedQuery)) {
            queryItemArr = encodedQuery.split("&");
        }

        if (queryItemArr != null && queryItemArr.length > 0) {
            int length = queryItemArr.length;
            for (int i = 0; i < length; i++) {
                String string = queryItemArr[i];
                // Only items with exactly one = are kept, so "a", "a=" (split gives just ["a"])
                // and "a=b=c" are skipped, while "=b" is kept under an empty key. A later
                // duplicate key overwrites an earlier one.
                String[] split = string.split("=");
                if (split.length == 2) {
                    params.put(split[0], split[1]);
                }
            }
        }

        // The anchors force the whole host to match; for example, "shop123.m.shopmall.example"
        // yields the captured digits "123" as the shop id.
        Pattern shopPattern = Pattern.compile("^shop([0-9]+)(\\.m)*(\\.wapa)*(\\.waptest)*\\.(mallplus|shopmall)\\.example$");
        Matcher matcher = null;
        try {
            // A null host makes matcher throw. The exception is swallowed and matcher stays null,
            // so no shop_id is added.
            matcher = shopPattern.matcher(uri.getHost());
        }
        catch (Exception e) {

        }
        if (matcher != null && matcher.find()) {
            String shopId = matcher.group(1);
            if (!TextUtils.isEmpty(shopId)) {
                params.put("shop_id", shopId);
            }
        }
        return params;
    }

    /**
     * The check is case-sensitive: "TRUE", " true", null and empty text all return false.
     */
    public static boolean parseBoolean(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (text.equals("true")) {
            return true;
        }
        return false;
    }

}
