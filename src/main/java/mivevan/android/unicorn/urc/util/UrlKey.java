package mivevan.android.unicorn.urc.util;

import android.net.Uri;

import mivevan.android.common.utils.SignWorker;
import mivevan.android.unicorn.urc.CacheManifest;
import mivevan.android.unicorn.urc.ConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Cache keys of pages. The manifest key is the page without its query ("host/path"); a page key
 * adds the manifest's keyArgs with their values ("*" takes every arg but the excluded ones).
 * With hash set the key is the lower-case md5, as the disk caches need.
 */
public class UrlKey {

    public static String generateKey(String url, boolean hash) {
        Uri uri = Uri.parse(url);
        String key = (uri.getHost() != null ? uri.getHost() : "") + (uri.getPath() != null ? uri.getPath() : "");
        return hash ? SignWorker.sign(key).toLowerCase() : key;
    }

    public static String generateKey(String url, CacheManifest manifest, boolean hash) {
        Uri uri = Uri.parse(url);
        StringBuilder key = new StringBuilder(generateKey(url, false));
        List<String> args = new ArrayList<>();
        if (manifest != null && manifest.keyArgs != null && !manifest.keyArgs.isEmpty()) {
            if ("*".equals(manifest.keyArgs.get(0))) {
                List<String> exclude = new ArrayList<>(ConfigManager.getInstance().getGlobalExcludeArgs());
                if (manifest.ignoreArgs != null) {
                    exclude.addAll(manifest.ignoreArgs);
                }
                for (String name : uri.getQueryParameterNames()) {
                    if (!exclude.contains(name)) {
                        args.add(name);
                    }
                }
                Collections.sort(args);
            } else {
                args.addAll(manifest.keyArgs);
            }
        }
        char separator = '?';
        for (String name : args) {
            String value = uri.getQueryParameter(name);
            if (value != null) {
                key.append(separator).append(name).append('=').append(value);
                separator = '&';
            }
        }
        return hash ? SignWorker.sign(key.toString()).toLowerCase() : key.toString();
    }
}
