/*
 * Static URL helpers for dynamic H5 tabs: one tags a tab URL with the tab it was opened from, one
 * reads the expandBottomBar flag, and one takes the path. Each catches parse errors, logs them and
 * falls back.
 */
package com.taobao.trip.home.innertab.dynamic.h5;

import android.net.Uri;
import android.text.TextUtils;

import mivevan.android.uniapi.UniApi;

public class DynamicH5TabUtils {
    /**
     * Appends fromHomeTabType and fromHomeTabId after any existing query, but only for https URLs
     * with both values present and while the remote switch is on (it defaults to on). Otherwise
     * the url comes back unchanged. Example: type h5 and id 7 append
     * fromHomeTabType=h5&fromHomeTabId=7.
     */
    public static String appendSourceParams(String url, String fromTabType, String fromTabId) {
        if (!UniApi.getConfigService().getBoolean("zenvelix_home_page", "dynamicH5FragmentAddSource", true)) {
            return url;
        }
        try {
            if (!TextUtils.isEmpty(url)
                    && url.startsWith("https://")
                    && !TextUtils.isEmpty(fromTabType)
                    && !TextUtils.isEmpty(fromTabId)) {
                Uri uri = Uri.parse(url);
                Uri.Builder builder = uri.buildUpon();
                builder.appendQueryParameter("fromHomeTabType", fromTabType);
                builder.appendQueryParameter("fromHomeTabId", fromTabId);
                url = builder.toString();
            }
        } catch (Exception e) {
            UniApi.getLogger().e("DynamicH5TabUtils", "urlAppendSource", e);
        }
        return url;
    }

    public static boolean hasExpandBottomBar(String welcomeUrl) {
        try {
            if (!TextUtils.isEmpty(welcomeUrl)) {
                Uri uri = Uri.parse(welcomeUrl);
                String expandBottomBar = uri.getQueryParameter("expandBottomBar");
                // Only the exact value 1 counts; a value of true, or an absent parameter, gives
                // false.
                if (expandBottomBar != null && expandBottomBar.equals("1")) {
                    return true;
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e("DynamicH5TabUtils", "expandBottomBar", e);
        }
        return false;
    }

    public static String getUrlPath(String welcomeUrl) {
        try {
            Uri uri = Uri.parse(welcomeUrl);
            return uri.getPath();
        } catch (Exception e) {
            UniApi.getLogger().e("DynamicH5TabUtils", "getUrlPath", e);
        }
        // Reached only when parsing throws, so the caller gets the raw input back; a successful
        // parse can still return null for a URL that has no path.
        return welcomeUrl;
    }


}
