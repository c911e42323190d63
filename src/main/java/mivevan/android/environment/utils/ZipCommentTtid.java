package mivevan.android.environment.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * The channel ttid a distribution build carries: the one kept in the secured data store when
 * there is one, else the comment that channel packaging writes into the APK file.
 */
public final class ZipCommentTtid {

    private ZipCommentTtid() {
    }

    /** The ttid, or null when neither source has one. */
    public static String readTtid(Context context, String storedTtid) throws IOException {
        if (!TextUtils.isEmpty(storedTtid)) {
            return storedTtid.trim();
        }
        String apkPath = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        try (ZipFile apk = new ZipFile(apkPath)) {
            String comment = apk.getComment();
            return TextUtils.isEmpty(comment) ? null : comment.trim();
        }
    }
}
