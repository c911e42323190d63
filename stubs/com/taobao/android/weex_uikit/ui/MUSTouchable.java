// Stand-in for the Taobao SDK package com.taobao.android.weex_uikit.ui (com.taobao.android.weex_uikit.ui): only the members the app calls; no service behind it.
package com.taobao.android.weex_uikit.ui;

import android.view.MotionEvent;
import android.view.View;

public class MUSTouchable {
    public boolean onTouchEvent(MotionEvent p0, View p1) {
        return false;
    }
    public boolean shouldHandleTouchEvent(MotionEvent p0) {
        return false;
    }
}
