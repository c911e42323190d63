// Stand-in for the Taobao SDK package com.taobao.databoard.utils (com.taobao.databoard.utils): only the members the app calls; no service behind it.
package com.taobao.databoard.utils;

import android.view.View;

public class DataBoardUtil {
    public static void setSpmTag(View p0, String p1) {
        
    }
}
