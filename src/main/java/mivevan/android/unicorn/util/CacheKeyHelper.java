package mivevan.android.unicorn.util;

import android.text.TextUtils;

import mivevan.android.unicorn.urc.CacheManifest;
import mivevan.android.unicorn.urc.util.UrlKey;

import java.util.ArrayList;
import java.util.List;

/**
 * The key that tells pages apart for page configs: the page without its query, plus the query
 * arguments the config's page key names (a comma-separated list, "*" for all but the excluded
 * ones), as the resource cache keys pages.
 */
public final class CacheKeyHelper {

    private CacheKeyHelper() {
    }

    public static String getKey(String pageKeyConfig, String url, boolean hash) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (TextUtils.isEmpty(pageKeyConfig)) {
            return UrlKey.generateKey(url, hash);
        }
        List<String> keyArgs = new ArrayList<>();
        for (String arg : pageKeyConfig.split(",")) {
            if (!arg.trim().isEmpty()) {
                keyArgs.add(arg.trim());
            }
        }
        CacheManifest manifest = new CacheManifest();
        manifest.keyArgs = keyArgs;
        return UrlKey.generateKey(url, manifest, hash);
    }
}
