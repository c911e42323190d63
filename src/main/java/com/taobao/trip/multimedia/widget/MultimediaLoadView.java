/*
 * Draws a square circular progress indicator: a stroked background ring, a filled inner disc, and
 * a stroked arc whose sweep follows the progress percentage from twelve o'clock. The constructor
 * reads XML attributes over the field defaults and builds three Paint objects. onMeasure squares
 * the view and derives both oval bounds from the stroke widths, and onDraw paints the three shapes
 * in order. Setters update a field and its Paint, then invalidate; most of them also request a
 * layout, which reruns onMeasure and recomputes the bounds. Every method first asks
 * InstrumentAPI.support about its own key and, when that reports true, passes the call and its
 * arguments to $surgeonFlag instead of running its body.
 */
package com.taobao.trip.multimedia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.nineoldandroids.animation.ObjectAnimator;

public class MultimediaLoadView extends View {

    /**
     * Oval for the background ring and the progress arc, inset by half the progress stroke so that
     * stroke stays inside the view; set in onMeasure.
     */
    private RectF outerBounds;
    /**
     * Oval for the filled disc, inset by half of both strokes; also set in onMeasure.
     */
    private RectF innerBounds;

    private Paint backgroundPaint;
    private Paint fillPaint;
    private Paint progressPaint;

    /**
     * Read as a percentage: onDraw sweeps 360 * progress / 100 degrees, and setProgress caps
     * values above 100.
     */
    private float progress = 0;
    /**
     * Field initializers run after super(context, attrs) returns, so getResources() is usable
     * here; these dimension resources are the defaults that the XML attributes override.
     */
    private float progressBarWidth = getResources().getDimension(R.dimen.default_stroke_width);
    private float backgroundProgressBarWidth = getResources().getDimension(R.dimen.default_background_stroke_width);
    private int color = Color.BLACK;
    private int backgroundColor = Color.GRAY;
    /**
     * Used by fillPaint for the inner disc, not for any stroke; the styled attribute can override
     * it.
     */
    private int backgroundStrokeColor = 0x7DFF0000;
    /**
     * Canvas angles run clockwise from three o'clock, so -90 puts the start of the arc at twelve
     * o'clock.
     */
    private final int startAngle = -90;
    /**
     * Patch hook consulted by every method with a string key; when InstrumentAPI.support reports
     * true, that method's body is replaced by a dispatch to it.
     */
    private static transient ISurgeon $surgeonFlag = null;

    public MultimediaLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // On the dispatch path none of the bounds or Paint fields are created, so the local paths
        // of onMeasure, onDraw and the setters depend on the local constructor path having run.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, attrs});
        } else {

            outerBounds = new RectF();
            innerBounds = new RectF();

            // Attributes come from the XML tag and the theme with no default style; each getter
            // falls back to the field's current value, so an absent attribute keeps the
            // initializer default.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MultimediaLoadView, 0, 0);
            try {
                progress = a.getFloat(R.styleable.MultimediaLoadView_progress, progress);
                progressBarWidth = a.getDimension(R.styleable.MultimediaLoadView_progressbar_width, progressBarWidth);
                backgroundProgressBarWidth = a.getDimension(R.styleable.MultimediaLoadView_background_progressbar_width, backgroundProgressBarWidth);
                color = a.getInt(R.styleable.MultimediaLoadView_progressbar_color, color);
                backgroundColor = a.getInt(R.styleable.MultimediaLoadView_background_progressbar_color, backgroundColor);
                backgroundStrokeColor = a.getInt(R.styleable.MultimediaLoadView_background_storke_color, backgroundStrokeColor);
            } finally {
                // The TypedArray is recycled in finally, so it is handed back even if reading an
                // attribute throws.
                a.recycle();
            }

            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            backgroundPaint.setColor(backgroundColor);
            backgroundPaint.setStyle(Paint.Style.STROKE);
            backgroundPaint.setStrokeWidth(backgroundProgressBarWidth);

            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(backgroundStrokeColor);
            fillPaint.setStyle(Paint.Style.FILL);

            progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            progressPaint.setColor(color);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(progressBarWidth);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, canvas});
        } else {
            super.onDraw(canvas);

            // Order matters: the ring first, then the disc over it, then the progress arc last so
            // it sits on top of both.
            canvas.drawOval(outerBounds, backgroundPaint);
            canvas.drawOval(innerBounds, fillPaint);

            // Example: progress 25 gives 360 * 25 / 100 = 90 degrees, an arc from twelve to three
            // o'clock; progress 100 closes the circle.
            float angle = 360 * progress / 100;
            // useCenter false draws only the stroked arc, with no wedge lines to the centre.
            canvas.drawArc(outerBounds, startAngle, angle, false, progressPaint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
        } else {
            // getDefaultSize returns the spec size for AT_MOST and EXACTLY, and the suggested
            // minimum for UNSPECIFIED.
            int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
            // Both sides take the smaller size so that the ovals are circles.
            int min = Math.min(width, height);
            setMeasuredDimension(min, min);

            // Example: with min 100, a progress width of 10 and a background width of 4, the inset
            // is 5 + 2 = 7, so the disc spans 7..93 and starts exactly at the ring's inner edge.
            innerBounds.set(progressBarWidth / 2 + backgroundProgressBarWidth / 2,
                            progressBarWidth / 2 + backgroundProgressBarWidth / 2,
                            min - progressBarWidth / 2 - backgroundProgressBarWidth / 2,
                            min - progressBarWidth / 2 - backgroundProgressBarWidth / 2);

            // With the same numbers the ring and arc centre line runs at 5..95, so the 10-pixel
            // progress stroke covers exactly 0 to 100.
            outerBounds.set(progressBarWidth / 2,
                            progressBarWidth / 2,
                            min - progressBarWidth / 2,
                            min - progressBarWidth / 2);
        }

    }

    public int getBackgroundColor() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("12", new Object[]{this})).intValue();
        } else {
            return backgroundColor;
        }
    }

    public float getBackgroundProgressBarWidth() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return ((Float) $surgeonFlag.surgeon$dispatch("8", new Object[]{this})).floatValue();
        } else {
            return backgroundProgressBarWidth;
        }
    }

    public int getColor() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("10", new Object[]{this})).intValue();
        } else {
            return color;
        }
    }

    public float getProgress() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return ((Float) $surgeonFlag.surgeon$dispatch("4", new Object[]{this})).floatValue();
        } else {
            return progress;
        }
    }

    public float getProgressBarWidth() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return ((Float) $surgeonFlag.surgeon$dispatch("6", new Object[]{this})).floatValue();
        } else {
            return progressBarWidth;
        }
    }

    /**
     * Overrides View.setBackgroundColor without calling super, so it recolours the background ring
     * instead of setting the view's background drawable.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, Integer.valueOf(backgroundColor)});
        } else {
            this.backgroundColor = backgroundColor;
            backgroundPaint.setColor(backgroundColor);
            invalidate();
            requestLayout();
        }
    }

    public void setBackgroundProgressBarWidth(float backgroundProgressBarWidth) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, Float.valueOf(backgroundProgressBarWidth)});
        } else {
            this.backgroundProgressBarWidth = backgroundProgressBarWidth;
            this.backgroundPaint.setStrokeWidth(backgroundProgressBarWidth);
            invalidate();
            // A new width changes the insets computed in onMeasure, so a layout pass is requested
            // as well as a redraw.
            requestLayout();
        }
    }

    public void setColor(int color) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, Integer.valueOf(color)});
        } else {
            this.color = color;
            this.progressPaint.setColor(color);
            invalidate();
            requestLayout();
        }
    }

    /**
     * Set progress on this view, capped at 100.
     *
     * @param progress The progress it should represent.
     */
    public void setProgress(float progress) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, Float.valueOf(progress)});
        } else {
            // Values above 100 are stored as 100, and lower values, negatives included, are stored
            // unchanged; only a redraw follows, because the bounds do not depend on progress.
            if (progress <= 100) {
                this.progress = progress;
            } else {
                this.progress = 100;
            }
            invalidate();
        }
    }

    public void setProgressBarWidth(float progressBarWidth) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, Float.valueOf(progressBarWidth)});
        } else {
            this.progressBarWidth = progressBarWidth;
            this.progressPaint.setStrokeWidth(progressBarWidth);
            invalidate();
            requestLayout();
        }
    }

    /**
     * Set progress with an animation of 1500 milliseconds.
     *
     * @param progress The progress it should animate to.
     */
    public void setProgressWithAnimation(float progress) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, Float.valueOf(progress)});
        } else {
            // Delegates with a default duration of 1500 ms.
            setProgressWithAnimation(progress, 1500);
        }
    }

    /**
     * Set progress with an animation.
     * The {@link ObjectAnimator} sets the "progress" property of this view.
     *
     * @param progress The progress it should animate to.
     * @param duration The length of the animation, in milliseconds.
     */
    public void setProgressWithAnimation(float progress, int duration) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, Float.valueOf(progress), Integer.valueOf(duration)});
        } else {
            // Given a single value, the animator starts from the current getProgress() and calls
            // setProgress for the "progress" property on each frame, so the cap and the invalidate
            // apply at every step; DecelerateInterpolator slows the change toward the end.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "progress", progress);
            objectAnimator.setDuration(duration);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.start();
        }
    }
}
