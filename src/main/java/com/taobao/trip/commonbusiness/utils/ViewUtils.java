/*
 * Maps a local image name to a drawable resource id in the com.taobao.trip.commonbusiness package,
 * returning 0 when no id applies.
 */
package com.taobao.trip.commonbusiness.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewUtils {

    public static int getDrawableFromLocal(@NonNull Context context, @Nullable String imgName) {
        int result = 0;
        // Empty names and names starting with "http" give 0, and only the text after the last dot
        // is dropped, so "a.b.png" is looked up as "a.b".
        if (!TextUtils.isEmpty(imgName) && !imgName.startsWith("http")) {
            int index = imgName.lastIndexOf(".");
            if (index != -1) {
                imgName = imgName.substring(0, index);
            }
            Resources r = context.getResources();
            if (r != null) {
                result = r.getIdentifier(imgName, "drawable", "com.taobao.trip.commonbusiness");
            }
        }
        return result;
    }
}
