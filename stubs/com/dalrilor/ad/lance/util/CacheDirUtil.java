// Stand-in for com.dalrilor.ad.lance.util.CacheDirUtil of the ad SDK (not served): the SDK's cache folder under the app's cache directory, where ad images and ad responses are kept.
package com.dalrilor.ad.lance.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class CacheDirUtil {
    public static void markShown(Context context, String appId, String requestId) { }

    /** Writes the ad response data to appId/requestId in the cache folder; false when it cannot. */
    public static boolean saveAd(Context context, String appId, String requestId, String data) {
        String dir = getDir(context);
        if (dir == null || appId == null || requestId == null || data == null) return false;
        File folder = new File(dir, appId);
        if (!folder.isDirectory() && !folder.mkdirs()) return false;
        try (FileOutputStream out = new FileOutputStream(new File(folder, requestId))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String getDir(Context context) {
        if (context == null) return null;
        File dir = new File(context.getCacheDir(), "dalrilor_ad");
        if (!dir.isDirectory()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void trim(Context context) { }
}
