// Stand-in for the Taobao SDK package com.taobao.android.diva.common.gesture (com.taobao.android.diva.common.gesture): only the members the app calls; no service behind it.
package com.taobao.android.diva.common.gesture;

import android.app.Activity;

public interface BaseGestureAttacher<T> {
    Activity mContext = null;
    boolean mView = false;

    default void addOnGestureListener(BaseGestureAttacher p0) {
        
    }
    void onMoveBegin();
    void onMove(float p0, float p1);
    void onMoveEnd();

    public static interface OnGestureListener {
    }
}
