package com.zenvelix.commonui.photobrowser.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

/** Url helpers of the photo browser. */
public class ZenvelixImageUtil {
    private static final Pattern SIZE_SUFFIX = Pattern.compile("(?i)(\\.(?:jpg|jpeg|png|webp|gif))_[^/?#]*");

    /**
     * The url of the image at its own size: a resize suffix that an image CDN appends after the
     * file's extension ("a.jpg_400x400q90.jpg") is removed; other urls are returned unchanged.
     */
    public static String getBaseSizePath(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return SIZE_SUFFIX.matcher(url).replaceFirst("$1");
    }
}
