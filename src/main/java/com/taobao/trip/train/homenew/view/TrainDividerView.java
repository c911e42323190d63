/*
 * Draws a single dashed line through the middle of the view, either horizontal or vertical. The
 * constructors read dash size, thickness, color and orientation from the DividerView styled
 * attributes into one Paint. Missing attributes fall back to 5 px intervals, a 3 px stroke, black
 * and horizontal. onDraw then strokes the centre line using the view's current size.
 */
package com.taobao.trip.train.homenew.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;

public class TrainDividerView extends View {

    /**
     * These values are compared with the integer read from the divider_orientation attribute; any
     * value other than 0 draws vertically.
     */
    public static int ORIENTATION_VERTICAL = 1;
    public static int ORIENTATION_HORIZONTAL = 0;


    private Paint paint;
    private int orientation;

    /**
     * Passing null attributes means every value in initPaint takes its default.
     */
    public TrainDividerView(Context context) {
        this(context, null);
    }

    public TrainDividerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public TrainDividerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, @Nullable AttributeSet attrs) {
        int dashGap = 5;
        int dashLength = 5;
        int dashThickness = 3;
        int color = Color.BLACK;

        // Dimensions come back in pixels already converted from whatever unit the XML used.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
        try {
            dashGap = a.getDimensionPixelSize(R.styleable.DividerView_dashGap, dashGap);
            dashLength = a.getDimensionPixelSize(R.styleable.DividerView_dashLength, dashLength);
            dashThickness = a.getDimensionPixelSize(R.styleable.DividerView_dashThickness, dashThickness);
            color = a.getColor(R.styleable.DividerView_divider_line_color, color);
            orientation = a.getInt(R.styleable.DividerView_divider_orientation, ORIENTATION_HORIZONTAL);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a lookup throws.
            a.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dashThickness);
        // The interval array alternates drawn and skipped lengths, and a phase of 0 starts the
        // pattern at the left or top edge.
        paint.setPathEffect(new DashPathEffect(new float[]{dashGap, dashLength},0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            // The line runs through the exact centre; for example, a 10 px tall view draws it at y
            // = 5 across the full width.
            float centerY = getHeight() * 0.5f;
            canvas.drawLine(0, centerY, getWidth(), centerY, paint);
        } else {
            float centerX = getWidth() * 0.5f;
            canvas.drawLine(centerX, 0, centerX, getHeight(), paint);
        }
    }
}
