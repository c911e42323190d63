// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer.layout): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer.layout;

import android.content.Context;
import com.taobao.android.dxcontainer.vlayout.layout.RangeGridLayoutHelper;

public class DXContainerLayoutStyleUtils {
    public static void bindMarginLayoutStyle(Context p0, RangeGridLayoutHelper p1, Object p2) {
        
    }
}
