// Stand-in for the item-detail SDK (com.taobao.android.detail.core.utils.ocr): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.utils.ocr;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;

public class AccessibilityUtils {
    public static boolean isAccessibilityEnabled(DetailCoreActivity p0) {
        return false;
    }
}
