// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.kit.utils): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.kit.utils;

import android.widget.TextView;

public class ViewUtils {
    public static boolean checkIntegrity(TextView p0) {
        return false;
    }
}
