// Stand-in for the Taobao SDK package com.taobao.android.diva.common.base (com.taobao.android.diva.common.base): only the members the app calls; no service behind it.
package com.taobao.android.diva.common.base;

import android.graphics.Bitmap;

public interface IGyroView {

    default void setClearColor(float[] p0) {
        
    }
    default int getContext() {
        return 0;
    }
    default void setTargetImageBitmap(Bitmap p0) {
        
    }
    default void requestRender() {
        
    }
    void onAttachedToWindow();
    void onDetachedFromWindow();
    void startGyroDetect();
    void stopGyroDetect();
}
