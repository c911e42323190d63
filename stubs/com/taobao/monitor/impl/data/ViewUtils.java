// Stand-in for the Taobao SDK package com.taobao.monitor.impl.data (com.taobao.monitor.impl.data): only the members the app calls; no service behind it.
package com.taobao.monitor.impl.data;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    public static int screenHeight;
    public static int screenWidth;

    public static int[] getViewLocation(View p0, View p1) {
        return null;
    }
    public static View[] getChildren(ViewGroup p0) {
        return null;
    }
}
