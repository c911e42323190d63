/*
 * Gives a ViewGroup host a foreground drawable painted over its content, placed by gravity and
 * padding. The host must forward its own callbacks. onLayout and onSizeChanged mark the bounds
 * stale, and draw recomputes them with Gravity.apply and paints. drawableStateChanged,
 * jumpDrawablesToCurrentState, setVisibility and verifyDrawable keep the drawable in step with the
 * host. initAttribute reads the foreground from XML and passes it to setForeground, which hands it
 * to a FrameLayout host and keeps it here for any other host.
 */
package com.zenvelix.android.golayout.draw;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.reflect.Field;

public class ForegroundCompat {
    // Hot-patch dispatch hook; when set, calls are routed to the patch.
    private static transient ISurgeon $surgeonFlag;
    @ViewDebug.ExportedProperty(category = "drawing")
    protected boolean mForegroundInPadding = true;
    /**
     * Starts false, so bounds are first computed on the first draw after onLayout or
     * onSizeChanged; draw clears it.
     */
    boolean mForegroundBoundsChanged = false;
    private final Rect overlayBounds = new Rect();
    private final Rect drawBounds = new Rect();
    @ViewDebug.ExportedProperty(category = "drawing")
    private int gravity;
    private ViewGroup host;
    @ViewDebug.ExportedProperty(category = "drawing")
    private Drawable foreground;
    @ViewDebug.ExportedProperty(category = "padding")
    private int foregroundPaddingLeft = 0;
    @ViewDebug.ExportedProperty(category = "padding")
    private int foregroundPaddingRight = 0;

    public ForegroundCompat(ViewGroup viewGroup) {
        this.host = viewGroup;
        // FILL is also the only gravity under which the drawable's padding is read.
        this.gravity = Gravity.FILL;
    }

    public void draw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "14")) {
            ViewGroup hostView = this.host;
            Drawable foregroundDrawable = this.foreground;
            if (foregroundDrawable != null) {
                if (this.mForegroundBoundsChanged) {
                    this.mForegroundBoundsChanged = false;
                    Rect selfBounds = this.overlayBounds;
                    Rect bounds = this.drawBounds;
                    int w = hostView.getWidth();
                    int h = hostView.getHeight();
                    int paddingLeft = hostView.getPaddingLeft();
                    int paddingTop = hostView.getPaddingTop();
                    int paddingRight = hostView.getPaddingRight();
                    int paddingBottom = hostView.getPaddingBottom();
                    // Example: a 100x50 host with padding 10 on every side and this flag false
                    // gives selfBounds (10, 10, 90, 40); under gravity FILL the drawable is
                    // stretched to exactly that rect, whatever its intrinsic size.
                    if (this.mForegroundInPadding) {
                        selfBounds.set(0, 0, w, h);
                    } else {
                        selfBounds.set(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom);
                    }
                    // Gravity positions the drawable within selfBounds.
                    Gravity.apply(this.gravity, foregroundDrawable.getIntrinsicWidth(), foregroundDrawable.getIntrinsicHeight(), selfBounds, bounds);
                    foregroundDrawable.setBounds(bounds);
                }
                // The drawable is drawn on every call, using the bounds from the last recompute
                // when no change was flagged.
                foregroundDrawable.draw(canvas);
                return;
            }
            return;
        }
        surgeon.surgeon$dispatch("14", new Object[]{this, canvas});
    }

    public void drawableStateChanged() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "5")) {
            Drawable d = this.foreground;
            // Only a stateful drawable needs the host's state, such as pressed or focused, copied
            // in.
            if (d != null && d.isStateful()) {
                d.setState(this.host.getDrawableState());
                return;
            }
            return;
        }
        surgeon.surgeon$dispatch("5", new Object[]{this});
    }

    public int getForegroundGravity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Integer) surgeon.surgeon$dispatch("2", new Object[]{this})).intValue();
        }
        return this.gravity;
    }

    int getPaddingLeftWithForeground() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return ((Integer) surgeon.surgeon$dispatch("8", new Object[]{this})).intValue();
        }
        int padding = this.host.getPaddingLeft();
        // Example: host padding 8 and drawable padding 12 give 12 when mForegroundInPadding is
        // true and 20 otherwise; the right side works the same way.
        if (this.mForegroundInPadding) {
            return Math.max(padding, this.foregroundPaddingLeft);
        }
        return padding + this.foregroundPaddingLeft;
    }

    int getPaddingRightWithForeground() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return ((Integer) surgeon.surgeon$dispatch("9", new Object[]{this})).intValue();
        }
        int padding = this.host.getPaddingRight();
        if (this.mForegroundInPadding) {
            return Math.max(padding, this.foregroundPaddingRight);
        }
        return padding + this.foregroundPaddingRight;
    }

    public void initAttribute(Context context, AttributeSet attrs) {
        int frameLayoutForegroundValue;
        int[] frameLayoutValue;
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            // Fallback attribute array with the foreground attribute at index 0, used together
            // with index 0 when the lookup below fails.
            final int[] DEFAULT_FRAMELAYOUT_FOREGROUND_ATTRIBUTE = {android.R.attr.foreground, android.R.attr.measureAllChildren, android.R.attr.foregroundGravity, android.R.attr.subtitle};
            try {
                // Reads the platform's FrameLayout styleable array and foreground index by
                // reflection; any exception switches to the fallback above.
                Class<?> rClass = Class.forName("com.android.internal.R.styleable");
                Field frameLayoutField = rClass.getDeclaredField("FrameLayout");
                frameLayoutField.setAccessible(true);
                frameLayoutValue = (int[]) frameLayoutField.get(null);
                Field frameLayoutForegroundField = rClass.getDeclaredField("FrameLayout_foreground");
                frameLayoutForegroundField.setAccessible(true);
                frameLayoutForegroundValue = frameLayoutForegroundField.getInt(null);
            } catch (Exception e) {
                frameLayoutValue = DEFAULT_FRAMELAYOUT_FOREGROUND_ATTRIBUTE;
                frameLayoutForegroundValue = 0;
            }
            // A foreground is set only when attrs supply one, and the TypedArray is recycled after
            // reading.
            if (frameLayoutValue != null && frameLayoutForegroundValue != -1) {
                TypedArray a = context.obtainStyledAttributes(attrs, frameLayoutValue);
                if (a != null) {
                    Drawable d = a.getDrawable(frameLayoutForegroundValue);
                    if (d != null) {
                        setForeground(d);
                    }
                    a.recycle();
                    return;
                }
                return;
            }
            return;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, context, attrs});
    }

    public void jumpDrawablesToCurrentState() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "6")) {
            Drawable d = this.foreground;
            if (d != null) {
                d.jumpToCurrentState();
                return;
            }
            return;
        }
        surgeon.surgeon$dispatch("6", new Object[]{this});
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "12")) {
            // The layout values are not used; draw reads the current size from the host.
            this.mForegroundBoundsChanged = true;
        } else {
            surgeon.surgeon$dispatch("12", new Object[]{this, Boolean.valueOf(changed), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)});
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "13")) {
            this.mForegroundBoundsChanged = true;
        } else {
            surgeon.surgeon$dispatch("13", new Object[]{this, Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(oldw), Integer.valueOf(oldh)});
        }
    }

    public void setForeground(Drawable drawable) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "15")) {
            ViewGroup hostView = this.host;
            // A FrameLayout host draws its own foreground, so this object keeps no drawable for
            // it, and draw and the other forwarders then do nothing.
            if (hostView instanceof FrameLayout) {
                ((FrameLayout) hostView).setForeground(drawable);
            } else if (this.foreground != drawable) {
                Drawable oldForeground = this.foreground;
                if (oldForeground != null) {
                    // The old drawable is detached and its scheduled actions removed, so it no
                    // longer invalidates the host.
                    oldForeground.setCallback(null);
                    hostView.unscheduleDrawable(this.foreground);
                }
                this.foreground = drawable;
                this.foregroundPaddingLeft = 0;
                this.foregroundPaddingRight = 0;
                if (drawable != null) {
                    // Lets the host run its own drawing so it can call draw here; drawing is
                    // switched off again when the foreground is cleared.
                    hostView.setWillNotDraw(false);
                    // With the host as callback, the drawable's invalidations reach it, and the
                    // host's verifyDrawable must accept it through verifyDrawable here.
                    drawable.setCallback(hostView);
                    if (drawable.isStateful()) {
                        drawable.setState(hostView.getDrawableState());
                    }
                    // Padding was reset to 0 above and is taken from the drawable only under
                    // gravity FILL.
                    if (this.gravity == Gravity.FILL) {
                        Rect padding = new Rect();
                        if (drawable.getPadding(padding)) {
                            this.foregroundPaddingLeft = padding.left;
                            this.foregroundPaddingRight = padding.right;
                        }
                    }
                } else {
                    hostView.setWillNotDraw(true);
                }
                // Padding may have changed, hence the new layout, which, once forwarded through
                // onLayout, also flags the bounds for recomputing.
                hostView.requestLayout();
                hostView.invalidate();
            }
        } else {
            surgeon.surgeon$dispatch("15", new Object[]{this, drawable});
        }
    }

    public void setForegroundGravity(int newGravity) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            // Defaults are filled in only when the value differs from the current one. Gravity
            // affects padding here and where the drawable is drawn.
            if (this.gravity != newGravity) {
                // If no bit of 8388615 is set, 8388611 is added, and if no bit of 112 is set, 48
                // is added; e.g. 0 becomes 8388611 and then 8388659.
                if ((8388615 & newGravity) == 0) {
                    newGravity |= 8388611;
                }
                if ((newGravity & 112) == 0) {
                    newGravity |= 48;
                }
                this.gravity = newGravity;
                // Drawable padding is read only when the gravity ends up as 119 and a foreground
                // exists; otherwise both sides drop to 0.
                if (newGravity != 119 || this.foreground == null) {
                    this.foregroundPaddingLeft = 0;
                    this.foregroundPaddingRight = 0;
                } else {
                    Rect padding = new Rect();
                    if (this.foreground.getPadding(padding)) {
                        this.foregroundPaddingLeft = padding.left;
                        this.foregroundPaddingRight = padding.right;
                    }
                }
                // Only a layout is requested; draw uses the new gravity once onLayout marks the
                // bounds stale.
                this.host.requestLayout();
                return;
            }
            return;
        }
        surgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(newGravity)});
    }

    public void setVisibility(int visibility) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            Drawable d = this.foreground;
            if (d != null) {
                // Any value other than 0 hides the drawable; false means its animation is not
                // restarted.
                d.setVisible(visibility == 0, false);
                return;
            }
            return;
        }
        surgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(visibility)});
    }

    public boolean verifyDrawable(Drawable drawable) {
        boolean result = false;
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "7")) {
            // True only for the held foreground, so the host can combine this with its own check
            // to accept invalidations from it.
            if (drawable == this.foreground) {
                result = true;
            }
            return result;
        }
        return ((Boolean) surgeon.surgeon$dispatch("7", new Object[]{this, drawable})).booleanValue();
    }
}
