/*
 * Scales a freshly loaded background bitmap to the screen width on the executor thread, then
 * switches to the UI thread to pass it to the activity's bgAdjuster and set the background view's
 * height. All state it reads or changes lives on the listener's activity, and the adjuster must
 * already exist when the UI step runs.
 */
package com.taobao.trip.crossbusiness.home;

import android.graphics.Bitmap;

import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.crossbusiness.home.util.BitmapUtils;

/**
 * Scales the loaded background off the main thread, then applies it and
 * resizes the background view (capped at maxBgViewHeight when set).
 */
public class BackgroundBitmapTask implements Runnable {
    /**
     * Gives access to the activity whose bgView, bgAdjuster and maxBgViewHeight this task reads
     * and changes.
     */
    final BackgroundImageListener listener;
    final SuccPhenixEvent event;

    BackgroundBitmapTask(BackgroundImageListener listener, SuccPhenixEvent event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public void run() {
        final Bitmap bitmap = BitmapUtils.scaleToWidth(listener.activity,
                this.event.e().getBitmap(), (int) UIUtils.getScreenWidth(listener.activity));
        // View size and layout changes must run on the UI thread, so only the scaling happens on
        // the calling thread.
        listener.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With a null bitmap or no bgView nothing happens. Example with maxBgViewHeight
                // 600: an 800 px bitmap sets the height to 600 once, and later tall bitmaps leave
                // it there; a 400 px bitmap sets 400 unless the height already equals it. When the
                // cap is 0 the bitmap height is always used.
                if (bitmap != null && listener.activity.bgView != null) {
                    listener.activity.bgAdjuster.setBitmap(bitmap);
                    float height = bitmap.getHeight();
                    if (listener.activity.maxBgViewHeight != 0 && height > listener.activity.maxBgViewHeight &&
                            listener.activity.bgView.getLayoutParams().height != listener.activity.maxBgViewHeight) {
                        listener.activity.bgView.getLayoutParams().height = listener.activity.maxBgViewHeight;
                        listener.activity.bgView.requestLayout();
                    } else if ((height > listener.activity.maxBgViewHeight && listener.activity.maxBgViewHeight != 0) ||
                            listener.activity.bgView.getLayoutParams().height == height) {
                    } else {
                        listener.activity.bgView.getLayoutParams().height = (int) height;
                        listener.activity.bgView.requestLayout();
                    }
                }
            }
        });
    }
}
