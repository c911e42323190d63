// Stand-in for the 3D-view player SDK (com.taobao.android.diva.common.base): a view that turns its image with the device's motion.
package com.taobao.android.diva.common.base;

import android.graphics.Bitmap;

public interface IGyroView {
    void setClearColor(float[] rgba);

    void setTargetImageBitmap(Bitmap bitmap);

    void requestRender();

    void startGyroDetect();

    void stopGyroDetect();
}
