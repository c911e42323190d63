package com.taobao.trip.commonbusiness.popfeedback.screenshot;

import android.graphics.Bitmap;

/**
 * The callbacks its implementers receive.
 */
public interface ScreenShotListener {

    void onSuccess(Bitmap bitmap);

    void onFailed();
}
