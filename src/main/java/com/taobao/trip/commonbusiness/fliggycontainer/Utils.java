package com.taobao.trip.commonbusiness.fliggycontainer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * Helpers of the home tab container.
 */
public class Utils {

    public static Drawable getDrawbleById(Context context, int resId) {
        // Through the application's resources: the tab bar helpers are built in their activity's
        // constructor, before the activity has a base context.
        return ContextCompat.getDrawable(mivevan.android.context.StaticContext.context(), resId);
    }

    /** Height of the bottom tab bar in pixels. */
    public static int getTabHeightPx() {
        return com.taobao.trip.common.util.Utils.getTabHeightPx();
    }

    /** The query parameters of a URL as a Bundle of strings. */
    public static Bundle getUriParams(String url) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(url)) {
            return bundle;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return bundle;
        }
        for (String name : uri.getQueryParameterNames()) {
            bundle.putString(name, uri.getQueryParameter(name));
        }
        return bundle;
    }
}
