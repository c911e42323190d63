// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.factory.ultron.protocol): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.factory.ultron.protocol;

import com.taobao.android.ultron.common.model.IDMComponent;

public class UltronUtils {
    public static String getKey(IDMComponent p0) {
        return null;
    }
    /** Applies an Ultron style node to the view; the SDK's style engine is not here, so the view keeps its own look. */
    public static void registeSpecilView(android.view.View view, com.alibaba.fastjson.JSONObject style, boolean force) {
    }
}
