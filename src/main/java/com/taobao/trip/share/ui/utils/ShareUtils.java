package com.taobao.trip.share.ui.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the share panel: reading the share arguments, composing the share texts, the
 * clipboard, and fetching and saving the share image.
 */
public class ShareUtils {

    /** Extra tracking args added to every share click of the current share. */
    public static final Map<String, String> trackParams = new HashMap<>();

    private static final int TIMEOUT_MS = 10000;

    /** The channel's config: the JSON text stored in the arguments under the share type. */
    public static JSONObject getJsonObject(Bundle arguments, String shareType) {
        if (arguments == null || shareType == null) {
            return null;
        }
        Object value = arguments.get(shareType);
        if (value == null) {
            return null;
        }
        try {
            return value instanceof JSONObject ? (JSONObject) value : JSON.parseObject(value.toString());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A protocol-relative "//host/..." URL gets https; other text is trimmed. */
    public static String formatUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        return trimmed.startsWith("//") ? "https:" + trimmed : trimmed;
    }

    /** The URL decoded once and formatted as by formatUrl. */
    public static String parseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            return formatUrl(URLDecoder.decode(url, "UTF-8"));
        } catch (Exception e) {
            return formatUrl(url);
        }
    }

    /** The share data (a JSON object) as a Bundle of texts. */
    public static Bundle parseShareBundle(String json) {
        Bundle bundle = new Bundle();
        JSONObject object = JSON.parseObject(json);
        if (object != null) {
            for (Map.Entry<String, Object> entry : object.entrySet()) {
                if (entry.getValue() != null) {
                    bundle.putString(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return bundle;
    }

    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(bundle.get(key));
        }
        return sb.append('}').toString();
    }

    /**
     * The link to share. Without a short-link service the full URL is shared, so the result is
     * the URL itself.
     */
    public static String shortenUrl(Context context, String url) {
        return shortenUrl(context, url, true);
    }

    public static String shortenUrl(Context context, String url, boolean shorten) {
        return formatUrl(url);
    }

    /** The code the share text carries for the page; without a code service it is the link. */
    public static String getShareCode(Context context, String sourceUrl) {
        return shortenUrl(context, sourceUrl);
    }

    /** "【title】content" followed by the code. */
    public static String buildPasswordText(String title, String content, String bizType, String password) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            sb.append('【').append(title).append('】');
        }
        if (!TextUtils.isEmpty(content)) {
            sb.append(content);
        }
        if (!TextUtils.isEmpty(password)) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(password);
        }
        return sb.toString();
    }

    /** The text of a generated code; a disabled code gives the content alone. */
    public static String buildTaoPasswordText(String content, String bizType, String code, boolean enabled, String channel) {
        if (!enabled || TextUtils.isEmpty(code)) {
            return content;
        }
        return TextUtils.isEmpty(content) ? code : content + " " + code;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null && text != null) {
            cm.setPrimaryClip(ClipData.newPlainText("share", text));
        }
    }

    /** Copies the share text and opens WeChat, where it can be pasted; a toast says so when WeChat is not installed. */
    public static void goToWechat(Activity activity, String text) {
        if (activity == null) {
            return;
        }
        copyToClipboard(activity, text);
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            showToast(activity, "未安装微信");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Downloads and decodes the image; null when it cannot be had. Not for the main thread. */
    public static Bitmap downloadBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(formatUrl(url)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static Bitmap getBitmapFromUrl(String url) {
        return downloadBitmap(url);
    }

    /** Saves the bitmap as a JPEG in the app's cache and returns its path, or null. */
    public static String saveBitmapToFile(Context context, Bitmap bitmap, String name) {
        if (context == null || bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
