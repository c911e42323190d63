// Stand-in for the item-detail SDK (com.taobao.android.detail.core.standard.userMotion): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.standard.userMotion;

import android.content.Context;

public class DetailUserMotionUtils {
    public static Object getUserMotionConfig(Context p0) {
        return null;
    }
    public static Object getUserMotionCommonArgs(Context p0) {
        return null;
    }
}
