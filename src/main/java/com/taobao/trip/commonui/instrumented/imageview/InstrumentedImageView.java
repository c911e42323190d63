/*
 * Image view that can time image loading through an Instrumentation. Because shouldTrackUser
 * returns false, the instrumentation stays null and every hook falls through to the base view's
 * behaviour. When tracking is on, initInstrumentation starts a request and setImageDrawable
 * reports how it ended.
 */
package com.taobao.trip.commonui.instrumented.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zenvelix.commonui.widget.ZenvelixImageView;

/**
 * An ImageView <i>instrumented</i> to track image loading.
 */
public class InstrumentedImageView extends ZenvelixImageView implements Instrumented {

    /**
     * Stays null unless shouldTrackUser returned true during construction, and every method checks
     * it before use.
     */
    private Instrumentation instrumentation = null;

    public InstrumentedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public InstrumentedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InstrumentedImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        if (shouldTrackUser()) {
            instrumentation = new Instrumentation(this);
        }
    }

    public boolean shouldTrackUser() {

        return false;
    }

    @Override
    public void initInstrumentation(String label) {
        if (instrumentation == null) {
            return;
        }

        instrumentation.init(label);
        instrumentation.onStart();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (instrumentation == null) {
            super.setImageDrawable(drawable);
            return;
        }

        // Identity comparison against the shared drawables: the placeholder is ignored, the error
        // drawable counts as a failure, and anything else counts as a success. If Drawables.init
        // was never called, both fields are null, so a null drawable is treated as a placeholder.
        if (drawable == Drawables.sPlaceholderDrawable) {
            // Ignore placeholders
        } else if (drawable == Drawables.sErrorDrawable) {
            instrumentation.onFailure();
        } else {
            instrumentation.onSuccess();
        }

        super.setImageDrawable(drawable);
    }
}
