/*
 * Builds an AnchorPopupWindow around a content view, shows it next to an anchor view and closes it
 * on its own after a short delay. The fluent setters only store fields; show() reads them all at
 * once, so every setter must be called before show(). After the window is shown, a one-shot
 * pre-draw listener on the content view starts a main-looper timer of duration seconds plus 800 ms
 * that dismisses the window. Listener registration, removal and dismissal all catch any Throwable
 * and log it, so none of them throws to the caller.
 */
package com.taobao.trip.commonbusiness.realtimemessage;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.favorites.ui.AnchorPopupWindow;

import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Method;

public class RealTimePopupWindowBuilder {
    /**
     * As elsewhere, a true InstrumentAPI.support for a method's index routes the call through
     * $surgeonFlag and skips the body.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "RealTimePopupWindowBuilder";
    /**
     * The sentinel -1 means no animation style was chosen, and show() then leaves the window's
     * default animation.
     */
    private int animStyle = -1;
    private Context context;
    private View contentView;
    /**
     * Auto-dismiss time in seconds; defaults to 3 and is kept between 1 and 3 by duration().
     */
    private long duration = 3;
    /**
     * width and height stay 0 unless size() is called, and are passed to setSize unchanged.
     */
    private int height;
    private ViewTreeObserver.OnPreDrawListener onPreDrawListener;
    /**
     * Defaults to false, so show() makes the window non-modal unless touchModal(true) was called.
     */
    private boolean touchModal;
    private int width;

    public RealTimePopupWindowBuilder(Context context) {
        this.context = context;
    }

    public RealTimePopupWindowBuilder contentView(View view) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (RealTimePopupWindowBuilder) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
        }
        this.contentView = view;
        return this;
    }

    public RealTimePopupWindowBuilder duration(long duration) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (RealTimePopupWindowBuilder) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, new Long(duration)});
        }
        // Any value out of range falls back to the upper bound, not the nearest one: duration(0)
        // and duration(10) both give 3, while duration(2) keeps 2.
        if (duration <= 0 || duration > 3) {
            this.duration = 3;
        } else {
            this.duration = duration;
        }
        return this;
    }

    public RealTimePopupWindowBuilder size(int width, int height) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (RealTimePopupWindowBuilder) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, new Integer(width), new Integer(height)});
        }
        this.width = width;
        this.height = height;
        return this;
    }

    public RealTimePopupWindowBuilder animationStyle(int animStyle) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (RealTimePopupWindowBuilder) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, new Integer(animStyle)});
        }
        this.animStyle = animStyle;
        return this;
    }

    public RealTimePopupWindowBuilder touchModal(boolean touchModal) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (RealTimePopupWindowBuilder) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, new Boolean(touchModal)});
        }
        this.touchModal = touchModal;
        return this;
    }

    /**
     * Returns the shown window so the caller can close it early. With no content view, the window
     * is still created and shown, but no auto-dismiss is set up.
     */
    public AnchorPopupWindow show(@NonNull View view, int verticalGravity, int horizontalGravity, int offsetX, int offsetY, boolean fitInScreen) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (AnchorPopupWindow) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, view, new Integer(verticalGravity), new Integer(horizontalGravity), new Integer(offsetX), new Integer(offsetY), new Boolean(fitInScreen)});
        }
        AnchorPopupWindow popupWindow = AnchorPopupWindow.Builder.build(this.context, this.contentView).setSize(this.width, this.height).createPopupWindow();
        // Only the false case is applied here; with touchModal true, the window keeps whatever
        // modality AnchorPopupWindow gave it.
        if (!this.touchModal) {
            setTouchModal(popupWindow, false);
        }
        if (this.animStyle != -1) {
            popupWindow.setAnimationStyle(this.animStyle);
        }
        // Shown before the listener is added, so the timer starts at the content's first draw pass
        // rather than at this call.
        popupWindow.showAtAnchorView(view, verticalGravity, horizontalGravity, offsetX, offsetY, fitInScreen);
        if (!(this.contentView == null || this.duration <= 0)) {
            // Once the content is drawn, schedule the auto-dismiss and detach this listener
            this.onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override // android.view.ViewTreeObserver.OnPreDrawListener
                public boolean onPreDraw() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        return ((Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this})).booleanValue();
                    }
                    // Posted on the main looper, so dismiss runs on the UI thread. Example:
                    // duration 3 gives 3*1000+800 = 3800 ms, and duration 1 gives 1800 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                            } else {
                                RealTimePopupWindowBuilder.this.dismiss(popupWindow);
                            }
                        }
                    }, RealTimePopupWindowBuilder.this.duration * 1000 + 800);
                    // Removing the listener on its first call means only one dismiss is posted;
                    // left attached, every redraw would post another. Returning true lets the
                    // current draw go ahead.
                    RealTimePopupWindowBuilder.this.removeOnPreDrawListener(RealTimePopupWindowBuilder.this.contentView, RealTimePopupWindowBuilder.this.onPreDrawListener);
                    return true;
                }
            };
            addOnPreDrawListener(this.contentView, this.onPreDrawListener);
        }
        return popupWindow;
    }

    /**
     * Does nothing for a null window or one that is no longer showing, so the delayed call has no
     * effect if the window was already closed by hand.
     */
    private void dismiss(PopupWindow popupWindow) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, popupWindow});
            return;
        }
        try {
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    /**
     * A null view is skipped; a failure from the view tree observer is logged as an error and not
     * thrown.
     */
    private void removeOnPreDrawListener(View view, ViewTreeObserver.OnPreDrawListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, view, listener});
        } else if (view != null) {
            try {
                view.getViewTreeObserver().removeOnPreDrawListener(listener);
            } catch (Throwable e) {
                UniApi.getLogger().e(TAG, e);
            }
        }
    }

    /**
     * Same null skip and logging as removal; with a null view no dismiss is ever scheduled.
     */
    private void addOnPreDrawListener(View view, ViewTreeObserver.OnPreDrawListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, view, listener});
        } else if (view != null) {
            try {
                view.getViewTreeObserver().addOnPreDrawListener(listener);
            } catch (Throwable e) {
                UniApi.getLogger().e(TAG, e);
            }
        }
    }

    /**
     * Also turns off focus and outside touches. From Android Q the public setter is called with
     * false whatever the argument; the only caller passes false, so both branches do the same
     * thing.
     */
    private void setTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, popupWindow});
        } else if (popupWindow != null) {
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                popupWindow.setTouchModal(false);
            } else {
                if (InstrumentAPI.support($surgeonFlag, "11")) {
                    $surgeonFlag.surgeon$dispatch("11", new Object[]{this, popupWindow, Boolean.valueOf(touchModal)});
                    return;
                }
                // setTouchModal is not public before API 29, so call it reflectively
                try {
                    Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", Boolean.TYPE);
                    method.setAccessible(true);
                    method.invoke(popupWindow, Boolean.valueOf(touchModal));
                } catch (Throwable e) {
                    // If the reflective call fails, only a warning is logged and the window keeps
                    // its current touch modality.
                    UniApi.getLogger().w(TAG, e);
                }
            }
        }
    }
}
