package com.taobao.trip.multimedia.shortvideo.page.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells single taps from double taps on a view: a second tap within the double-tap timeout is a
 * double tap; a tap with no second one is reported as a single tap once the timeout has passed.
 */
public class DoubleClickListener implements View.OnClickListener {

    /** Told of the taps. */
    public interface DoubleClickCallBack {
        void onSingleClick(View view);

        void onDoubleClick(View view);
    }

    private final DoubleClickCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingSingleClick;

    public DoubleClickListener(DoubleClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(final View v) {
        if (pendingSingleClick != null) {
            handler.removeCallbacks(pendingSingleClick);
            pendingSingleClick = null;
            if (callBack != null) {
                callBack.onDoubleClick(v);
            }
            return;
        }
        pendingSingleClick = new Runnable() {
            @Override
            public void run() {
                pendingSingleClick = null;
                if (callBack != null) {
                    callBack.onSingleClick(v);
                }
            }
        };
        handler.postDelayed(pendingSingleClick, ViewConfiguration.getDoubleTapTimeout());
    }
}
