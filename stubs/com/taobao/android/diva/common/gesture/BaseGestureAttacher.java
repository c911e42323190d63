// Stand-in for the Taobao SDK package com.taobao.android.diva.common.gesture (com.taobao.android.diva.common.gesture): only the members the app calls; no service behind it.
package com.taobao.android.diva.common.gesture;

import android.app.Activity;
import com.taobao.android.purchase.core.data.DataManager;

public class BaseGestureAttacher<T> {
    public Activity mContext;
    public DataManager mView;

    public void addOnGestureListener(BaseGestureAttacher p0) {
        
    }
    public void onMoveBegin() {
        
    }
    public void onMove(float p0, float p1) {
        
    }
    public void onMoveEnd() {
        
    }

    public static interface OnGestureListener {
    }
}
