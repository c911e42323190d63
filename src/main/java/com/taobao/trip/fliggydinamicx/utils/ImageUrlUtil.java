package com.taobao.trip.fliggydinamicx.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Image sizes carried in CDN image urls, whose file names end with "-WIDTH-HEIGHT.ext".
 */
public class ImageUrlUtil {
    private static final Pattern SIZE_PATTERN = Pattern.compile("-(\\d+)-(\\d+)\\.(?:png|jpg|jpeg|gif|webp)", Pattern.CASE_INSENSITIVE);

    /**
     * The width that keeps the url's aspect ratio at the given height; defaultWidth when the url
     * names no size.
     */
    public static int getImageWidth(String url, int height, int defaultWidth) {
        if (TextUtils.isEmpty(url)) {
            return defaultWidth;
        }
        Matcher matcher = SIZE_PATTERN.matcher(url);
        int width = 0;
        int imageHeight = 0;
        while (matcher.find()) {
            width = Integer.parseInt(matcher.group(1));
            imageHeight = Integer.parseInt(matcher.group(2));
        }
        if (width <= 0 || imageHeight <= 0) {
            return defaultWidth;
        }
        return Math.round((float) height * width / imageHeight);
    }
}
