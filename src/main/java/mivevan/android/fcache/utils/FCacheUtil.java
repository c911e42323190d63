package mivevan.android.fcache.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import anetwork.channel.Network;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.taobao.downloader.util.Md5Util;

import mivevan.android.appcompat.utils.MetaData;
import mivevan.android.context.StaticContext;
import mivevan.android.fcache.download.DownloadException;
import mivevan.android.fcache.log.FLog;
import mivevan.android.uniapi.UniApi;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

/**
 * Files, urls and network access of the offline packages. Everything lives under the app's private
 * "fcache" dir: config/, gray_config/, apps/, fcaches/, combo_cache/ and tmp/.
 */
public class FCacheUtil {
    /** Base of config paths that are not full urls; the same CDN the module combos come from. */
    static final String CDN_BASE = "https://cdn.example/";

    public static void init() {
        File root = getRootDir();
        if (!root.exists()) {
            root.mkdirs();
        }
        FLog.debug("init", root.getAbsolutePath());
    }

    public static File getRootDir() {
        return StaticContext.getContext().getDir("fcache", Context.MODE_PRIVATE);
    }

    public static File getCacheRoot() {
        return getRootDir();
    }

    public static File getCacheDir() {
        return getRootDir();
    }

    /** The environment code (EnvConstant ordinal); a change of it clears the cache. */
    public static int getEnv() {
        return UniApi.getEnv().getEnv().ordinal();
    }

    public static String getMasterConfigPath() {
        return String.format("%s/master.json", MetaData.getString("fcache_appkey"));
    }

    /** The extension after the last dot of the url's last segment, without query: "a/b.js?x" gives "js". */
    public static String getFileExtension(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1) : "";
    }

    /** The url without scheme, query and fragment: "https://a.com/b/c.js?x" gives "//a.com/b/c.js". */
    public static String getUrlPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return uri.getPath();
        }
        String path = uri.getPath();
        return "//" + host + (path != null ? path : "");
    }

    /** Whether the query parameter key is "true" (or "1"); defaultValue when absent or unparsable. */
    public static boolean hasQueryFlag(String url, String key, boolean defaultValue) {
        if (TextUtils.isEmpty(url)) {
            return defaultValue;
        }
        try {
            String value = Uri.parse(url).getQueryParameter(key);
            if (value == null) {
                return defaultValue;
            }
            return "true".equalsIgnoreCase(value) || "1".equals(value);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public static Network getNetwork(Context context) {
        return new DegradableNetwork(context);
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Throwable e) {
            FLog.errorWithThrowable("activeNetwork", e.getMessage(), e);
            return null;
        }
    }

    /** Downloads url; throws DownloadException unless the server answers 200 with a body. */
    public static byte[] downloadData(Context context, String url) throws DownloadException {
        Response response = getNetwork(context).syncSend(new RequestImpl(url), context);
        if (response == null || response.getStatusCode() != 200 || response.getBytedata() == null) {
            throw new DownloadException(String.format("download %s: %s", url,
                    response != null ? response.getStatusCode() : -1));
        }
        return response.getBytedata();
    }

    public static byte[] getResource(Context context, String url) throws DownloadException {
        return downloadData(context, url);
    }

    /** Where the download manager keeps the file of url (cache dir "fcache", md5 of url + extension). */
    public static File getUrlCacheFile(Context context, String url) {
        File dir = new File(context.getCacheDir(), "fcache");
        return new File(dir, Md5Util.getTextMd5(url) + "." + getFileExtension(url));
    }

    /** Opens a config by full url, protocol-relative url or path on the CDN. */
    public static InputStream openConfig(Context context, String path) throws DownloadException {
        if (TextUtils.isEmpty(path)) {
            throw new DownloadException("config path is empty");
        }
        String url;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            url = path;
        } else if (path.startsWith("//")) {
            url = "https:" + path;
        } else {
            url = CDN_BASE + (path.startsWith("/") ? path.substring(1) : path);
        }
        return new ByteArrayInputStream(downloadData(context, url));
    }
}
