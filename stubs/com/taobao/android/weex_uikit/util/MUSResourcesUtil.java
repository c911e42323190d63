// Stand-in for the Taobao SDK package com.taobao.android.weex_uikit.util (com.taobao.android.weex_uikit.util): only the members the app calls; no service behind it.
package com.taobao.android.weex_uikit.util;

import android.app.Activity;

public class MUSResourcesUtil {
    public static Object dipToPx(Activity p0, float p1) {
        return null;
    }
}
