// Stand-in for H5MapUtils from the maker's SDK (com.alibaba.ariver.commonability.map.app.utils): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;

public class H5MapUtils {
    /** The value under the key as a double; the default when it is missing or not a number. */
    public static double getDoubleValue(JSONObject data, String key, double defaultValue) {
        Object value = data == null ? null : data.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /** The image in the stream, or null when there is none or it cannot be decoded. */
    public static Bitmap decodeStream(InputStream in) {
        return in == null ? null : BitmapFactory.decodeStream(in);
    }
}
