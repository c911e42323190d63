// Stand-in for the item-detail SDK (com.taobao.android.detail.core.utils.ocr): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.utils.ocr;

import android.content.Context;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;

public class OCRHelper {
    public static boolean isScreenReaderActive(DetailCoreActivity p0) {
        return false;
    }
    public static boolean isScreenReaderActive(Context p0) {
        return false;
    }
}
