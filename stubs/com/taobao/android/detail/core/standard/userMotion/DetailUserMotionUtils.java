// Stand-in for the item-detail SDK (com.taobao.android.detail.core.standard.userMotion): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.standard.userMotion;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.android.aura.taobao.adapter.extension.userMotion.model.UserMotionConfig;
import android.content.Context;

public class DetailUserMotionUtils {
    /** The page's user-motion settings come from the detail config service, which is not available: none. */
    public static UserMotionConfig getUserMotionConfig(Context context) {
        return null;
    }
    public static JSONObject getUserMotionCommonArgs(Context context) {
        return null;
    }
}
