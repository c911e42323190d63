/*
 * Custom View that draws a circular progress ring: a full background circle, a progress arc
 * starting at 275 degrees whose sweep is progress/max of 360 degrees, and an optional filled inner
 * circle. The constructor reads stroke widths, colours, a two-colour gradient and the initial
 * progress from the CircularProgressView styleable. onMeasure computes the square bounds, centre
 * and inner radius that onDraw uses, and rebuilds the gradient shader for the measured width.
 * Setters that change a paint or the progress request a redraw through invalidate, while setMax
 * only stores the new maximum.
 */
package mivevan.android.appbundle.installer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import app.util.RangeCalculator;

public class CircleProgressView extends View {
    private static transient ISurgeon $surgeonFlag;

    /**
     * max defaults to 100 and setMax clamps negatives to 0; progress is held at or below max only
     * by setProgress, not by the constructor.
     */
    private int progress, max = 100;
    private final Paint backPaint, progPaint;
    /**
     * Square drawing area for both arcs, set in onMeasure and all zero before the first measure
     * pass.
     */
    private final RectF bounds = new RectF();
    /**
     * Larger of the two XML stroke widths, used to size the inner circle; setBackWidth and
     * setProgWidth do not update it.
     */
    private float maxStrokeWidth;
    private Point center = new Point();

    /**
     * Colours for the progress gradient, or null when none is set; onMeasure turns it into a
     * shader when it holds at least two colours.
     */
    private int[] gradientColors;
    private boolean innerCircleEnabled;
    private Paint innerCirclePaint;
    private int innerRadius;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CircularProgressView);

        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        // Both stroke widths default to 5 pixels when the attribute is absent.
        float backStrokeWidth = typedArray.getDimension(R.styleable.CircularProgressView_backWidth, 5f);
        backPaint.setStrokeWidth(backStrokeWidth);
        backPaint.setColor(typedArray.getColor(R.styleable.CircularProgressView_backColor, 0xFFCCCCCC));

        progPaint = new Paint();
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setAntiAlias(true);
        progPaint.setDither(true);
        float progStrokeWidth = typedArray.getDimension(R.styleable.CircularProgressView_progWidth, 5f);
        progPaint.setStrokeWidth(progStrokeWidth);
        progPaint.setColor(typedArray.getColor(R.styleable.CircularProgressView_progColor, 0xFF0000FF));

        maxStrokeWidth = Math.max(progStrokeWidth, backStrokeWidth);

        // -1 is the "not set" default, so the gradient is built only when both colours are given;
        // an attribute set to opaque white, which is also -1 as an int, counts as not set.
        int progStartColor = typedArray.getColor(R.styleable.CircularProgressView_progStartColor, -1);
        int progFirstColor = typedArray.getColor(R.styleable.CircularProgressView_progFirstColor, -1);
        if (progStartColor != -1 && progFirstColor != -1) {
            gradientColors = new int[]{progStartColor, progFirstColor};
        } else {
            gradientColors = null;
        }

        progress = typedArray.getInteger(R.styleable.CircularProgressView_progress, 0);

        int innerCircleColor = typedArray.getColor(R.styleable.CircularProgressView_innerColor,  Color.TRANSPARENT);
        // The default transparent colour disables the inner circle and leaves innerCirclePaint
        // null; setInnerCircleBackColor can enable it later.
        if (innerCircleColor == Color.TRANSPARENT) {
            innerCircleEnabled = false;
        } else {
            innerCircleEnabled = true;
            innerCirclePaint = new Paint();
            innerCirclePaint.setStyle(Paint.Style.FILL);
            innerCirclePaint.setAntiAlias(true);
            innerCirclePaint.setDither(true);
            innerCirclePaint.setColor(innerCircleColor);
        }

        typedArray.recycle();
    }

    public void setBackColor(@ColorRes int colorId) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6",new Object[]{this,colorId});
            return;
        }

        backPaint.setColor(ContextCompat.getColor(getContext(), colorId));
        invalidate();
    }

    public void setBackWidth(int widthId) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5",new Object[]{this,widthId});
            return;
        }

        // widthId is applied directly as a stroke width in pixels, not resolved as a resource;
        // bounds stay as they are until the next measure pass, since invalidate only redraws.
        backPaint.setStrokeWidth(widthId);
        invalidate();
    }

    public void setInnerCircleBackColor(@ColorRes int colorId) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11",new Object[]{this,colorId});
            return;
        }

        // Created here when the constructor left it null because no inner colour was given.
        if (innerCirclePaint == null) {
            innerCirclePaint = new Paint();
            innerCirclePaint.setStyle(Paint.Style.FILL);
            innerCirclePaint.setAntiAlias(true);
            innerCirclePaint.setDither(true);
        }

        innerCirclePaint.setColor(ContextCompat.getColor(getContext(), colorId));
        innerCircleEnabled = true;
        invalidate();
    }

    public void setMax(int max) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12",new Object[]{this,max});
            return;
        }

        // Progress already stored is not reduced to fit the new maximum, and no redraw is
        // requested.
        this.max = (max < 0 ? 0 : max);
    }

    public void setProgColor(@ColorRes int colorId) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8",new Object[]{this,colorId});
            return;
        }

        progPaint.setColor(ContextCompat.getColor(getContext(), colorId));
        // Clearing the shader lets the solid colour show, since a paint's shader takes precedence
        // over its colour.
        progPaint.setShader(null);
        invalidate();
    }

    public void setProgColor(@ColorRes int colorId1, @ColorRes int colorId2) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9",new Object[]{this,colorId1,colorId2});
            return;
        }

        gradientColors = new int[]{ContextCompat.getColor(getContext(), colorId1), ContextCompat.getColor(getContext(), colorId2)};
        // The gradient runs vertically from y 0 to y equal to the measured width, with colours
        // spaced evenly because positions are null; before the first measure the width is 0, but
        // onMeasure rebuilds the shader from gradientColors.
        progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR));
        invalidate();
    }

    public void setProgColor(@ColorRes int[] colorIds) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10",new Object[]{this,colorIds});
            return;
        }

        // Null or fewer than two ids leave the paint and gradientColors untouched, since
        // LinearGradient needs at least two colours; with three ids the colours sit at 0, 0.5 and
        // 1 along the gradient.
        if (colorIds != null && colorIds.length >= 2) {
            gradientColors = new int[colorIds.length];
            for (int i = 0; i < colorIds.length; i++) {
                gradientColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
            }
            progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR));
            invalidate();
        }
    }

    public void setProgWidth(int widthId) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7",new Object[]{this,widthId});
            return;
        }

        progPaint.setStrokeWidth(widthId);
        invalidate();
    }

    public void setProgress(int progress) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4",new Object[]{this,progress});
            return;
        }

        // Only the upper bound is clamped: with max 100, setProgress(150) stores 100, while a
        // negative value is stored as is.
        this.progress = (progress > max ? max : progress);
        invalidate();
    }

    public int getProgress() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("3",new Object[]{this});
        }

        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this,canvas});
            return;
        }

        super.onDraw(canvas);
        // The full background circle is drawn first so the progress arc paints over it.
        canvas.drawArc(bounds, 0f, 360f, false, backPaint);
        // The sweep is computed in int arithmetic: progress 37 with max 100 gives 37*360/100 = 133
        // degrees, with 133.2 truncated; max 0 gives a sweep of 0 instead of a division by zero.
        canvas.drawArc(bounds, 275f, max == 0 ? 0 : progress * 360 / max, false, progPaint);
        if (innerCircleEnabled) {
            // Drawn last; its radius reaches the inner edge of the wider XML stroke, so it fills
            // the hole without covering the ring.
            canvas.drawCircle(center.x, center.y, innerRadius, innerCirclePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this,widthMeasureSpec,heightMeasureSpec});
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizePaddingX = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int sizePaddingY = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller padded side keeps the ring circular, and the larger stroke width is then
        // subtracted because each stroke is centred on the arc path; for example, a 200x300 view
        // with no padding and strokes 5 and 10 gives size 190.
        int size = sizePaddingX < sizePaddingY ? sizePaddingX : sizePaddingY;

        size = (int) (size - Math.max(backPaint.getStrokeWidth(), progPaint.getStrokeWidth()));
        // The offsets come from RangeCalculator.scaleOffset with the padded extent, the ring size,
        // 2 and the leading padding, and bounds becomes a size-by-size square anchored at those
        // offsets.
        int offsetX = RangeCalculator.scaleOffset(sizePaddingX, size, 2, getPaddingLeft());
        int offsetY = RangeCalculator.scaleOffset(sizePaddingY, size, 2, getPaddingTop());
        bounds.set(offsetX, offsetY, offsetX + size, offsetY + size);
        center.set((int) bounds.centerX(), (int) bounds.centerY());
        // For example, size 191 and maxStrokeWidth 10 give 90.5, which the int cast truncates to
        // 90.
        innerRadius = (int)((size - maxStrokeWidth) / 2);
        // The shader is rebuilt here because its end point depends on the measured width, which
        // setProgColor reads only at the moment it is called.
        if (gradientColors != null && gradientColors.length > 1) {
            progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR));
        }
    }
}
