/*
 * Draws an ImageView as a filled circle with a translucent ring that grows outward while the view
 * is pressed. init builds the fill and stroke paints and an animator that drives the
 * animationProgress property. The animator changes that property through setAnimationProgress,
 * which stores the ring offset and redraws. onSizeChanged derives the centre and radii that onDraw
 * reads. setPressed swaps the fill to a slightly lighter colour and animates the ring offset
 * between 0 and the ring width.
 */
package com.alibaba.aliweex.weexv2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.zenvelix.fast.R;

public class CircleButton extends ImageView {

    private int centerX;
    private int centerY;
    private int outerRadius;
    private int innerRadius;
    private int pressedRingWidth;

    private int color = Color.BLACK;
    private int pressedColor;
    private Paint fillPaint;
    private Paint strokePaint;

    /**
     * Extra radius in pixels added to the ring circle, animated between 0 (rest) and
     * pressedRingWidth (fully pressed).
     */
    private float progress;
    private ObjectAnimator progressAnimator;

    public CircleButton(Context context) {
        super(context);
        init(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setFocusable(true);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setClickable(true);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        // The 4 dp default becomes pixels through the display density, e.g. 8 px at density 2.0,
        // and a layout attribute may override it below.
        final float defaultPressedRingWidth = 4.0f;
        pressedRingWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                defaultPressedRingWidth, getResources().getDisplayMetrics());

        int color = Color.BLACK;

        if (attrs != null) {
            // The TypedArray must be recycled after reading, which the branch does once both
            // values are taken.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleButton);
            color = a.getColor(R.styleable.CircleButton_cb_color, Color.BLACK);
            pressedRingWidth = (int) a.getDimension(R.styleable.CircleButton_cb_pressedRingWidth,
                    pressedRingWidth);
            a.recycle();
        }

        setColor(color);
        strokePaint.setStrokeWidth(pressedRingWidth);

        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // The property name resolves by reflection to getAnimationProgress and
        // setAnimationProgress, so renaming either breaks the animation; the 0,0 values are
        // placeholders replaced in setPressed.
        progressAnimator = ObjectAnimator.ofFloat(this, "animationProgress", 0, 0);
        progressAnimator.setDuration(shortAnimTime);
    }

    public float getAnimationProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is drawn before the fill so the fill covers its inner part; only the part
        // beyond the fill radius shows.
        canvas.drawCircle(centerX, centerY, innerRadius + progress, strokePaint);
        canvas.drawCircle(centerX, centerY, outerRadius - pressedRingWidth, fillPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        outerRadius = Math.min(w, h) / 2;
        // Example with w=100, h=80 and an 8 px ring: outerRadius 40, innerRadius 40-8-4=28, fill
        // radius 32. At rest the 8 px stroke spans radius 24..32 and stays hidden under the fill.
        // At progress 8 it spans 32..40 and shows as a ring out to the edge.
        innerRadius = outerRadius - pressedRingWidth - pressedRingWidth / 2;
    }


    public void setAnimationProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;

        // Each RGB channel is raised by 10 and capped at 255, e.g. (200, 250, 100) becomes (210,
        // 255, 110), while alpha is kept as is.
        final int calculatedPressedColor = 10;
        final int colorAlpha = Math.min(255, Color.alpha(color));
        final int colorRed = Math.min(255, Color.red(color) + calculatedPressedColor);
        final int colorGreen = Math.min(255, Color.green(color) + calculatedPressedColor);
        final int colorBlue = Math.min(255, Color.blue(color) + calculatedPressedColor);
        pressedColor = Color.argb(colorAlpha, colorRed, colorGreen, colorBlue);

        fillPaint.setColor(this.color);
        strokePaint.setColor(this.color);

        // Alpha is applied after setColor because setting the colour also resets the paint's
        // alpha; 75 of 255 makes the ring translucent.
        strokePaint.setAlpha(75);
        invalidate();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        // fillPaint is assigned in init, and this check skips the colour swap if the method is
        // called before that.
        if (null != fillPaint) {
            fillPaint.setColor(pressed ? pressedColor : color);
        }

        if (pressed) {
            // Pressing animates from the current offset so an interrupted release continues
            // smoothly, while releasing always runs from the full ring width back to 0.
            progressAnimator.setFloatValues(progress, pressedRingWidth);
            progressAnimator.start();
        } else {
            progressAnimator.setFloatValues(pressedRingWidth, 0);
            progressAnimator.start();
        }
    }
}
