/*
 * Draws the background of a TextView as a rounded rectangle with a small triangle pointing up from
 * its top edge, filled with the color of the ColorDrawable background the view had at
 * construction. The constructors read the tips offset and weight attributes and swap the
 * background for a ShapeDrawable around an inner PathShape. PathShape.onResize rebuilds the path
 * from the size, padding, offset and weight, and draw fills it. The static hasShowed and save keep
 * a once-shown flag in the default SharedPreferences.
 */
package com.taobao.trip.fliggybuy.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import app.util.FloatSolver;
import app.util.InverseLerp;

public class ZenvelixTipsTextView extends TextView {
    private static transient ISurgeon $surgeonFlag;

    public ZenvelixTipsTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ZenvelixTipsTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, attrs});
            return;
        }
        // Without attrs, offset and weight stay 0 until setOffset or setWeight.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TipsTextViewTheme);
            offset = typedArray.getFloat(R.styleable.TipsTextViewTheme_buy_tips_offset, 0);
            weight = typedArray.getFloat(R.styleable.TipsTextViewTheme_buy_tips_weight, 0);
        }
        // The background must be a ColorDrawable at this point because it is cast; its color is
        // kept for PathShape.draw before the background is replaced.
        backgroundColor = ((ColorDrawable) getBackground()).getColor();
        ShapeDrawable shapeDrawable = null;
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            shapeDrawable = (ShapeDrawable) surgeon.surgeon$dispatch("5", new Object[]{this});
        } else {
            // The green never shows, since PathShape.draw sets the paint to backgroundColor on
            // every draw.
            shapeDrawable = new ShapeDrawable(new PathShape(null));
            shapeDrawable.getPaint().setColor(Color.GREEN);
        }

        setBackgroundDrawable(shapeDrawable);
    }

    private int backgroundColor;
    private float weight = 0;
    private float offset = 0;

    /**
     * Shares the key "ZenvelixTipsTextViewShow" in the default preferences with save. Once save has
     * run, this returns true.
     */
    public static boolean hasShowed(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{context})).booleanValue();
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ZenvelixTipsTextViewShow", false);
    }

    /**
     * apply updates the flag in memory at once and writes it to disk in the background, so
     * hasShowed sees true immediately.
     */
    public static void save(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{context});
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("ZenvelixTipsTextViewShow", true).apply();
    }

    /**
     * offset and weight are read only in PathShape.onResize, so a new value takes effect at the
     * next resize.
     */
    public void setOffset(float args) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, args});
            return;
        }
        offset = args;
    }

    public void setText2(CharSequence text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, text});
            return;
        }
        // Sets the text only while the view is empty; text already present is kept.
        if (TextUtils.isEmpty(getText())) {
            setText(text);
        }
    }

    public void setWeight(float args) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, args});
            return;
        }
        weight = args;
    }

    /**
     * An inner class, so draw and onResize can read the outer view's backgroundColor, offset,
     * weight and padding.
     */
    public class PathShape extends RectShape {
        private static transient ISurgeon $surgeonFlag;

        public PathShape(@Nullable float[] cornerRadii) {
        }

        private Path path = new Path();
        private RectF bounds = new RectF();

        @Override
        public void draw(Canvas canvas, Paint paint) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, canvas, paint});
                return;
            }
            canvas.save();
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);
            canvas.restore();
        }

        private float[] radii = new float[]{
                10, 10,
                10, 10,
                10, 10,
                10, 10
        };

        @Override
        protected void onResize(float width, float height) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, width, height});
                return;
            }
            // bounds is reset from the full size on each call and then inset in place below, so
            // the insets don't pile up across resizes.
            bounds.set(0, 0, width, height);
            surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, width, height});
                return;
            }
            // Example: width 200, offset 0.5 and paddingTop 20 give shift 50 and p 10, so the
            // rounded rect spans 10 to 190 across and 10 to height - 10 down, and the triangle's
            // base lies on y = 10 with its tip at y = 0.
            if (radii != null) {
                //顶部小三角起点x轴位置
                float shift = width / 2 * offset;
                // The triangle's base runs from left + minLeft + shift to width - minLeft + shift,
                // so minLeft trims both ends equally and shift moves the whole base sideways.
                float minLeft = FloatSolver.solveLinear(weight, width, width, 2.0F);
                //padding
                int p = getPaddingTop() / 2;

                RectF shapeRect = bounds;
                float left = shapeRect.left;
                float dx = left + minLeft + shift;
                //三角顶点y轴位置
                float floor = shapeRect.top;
                float dy = floor + p;
                float middleLeft = InverseLerp.inverseLerp(width, left, 2.0F, shift);
                shapeRect.left = left + p;
                shapeRect.right -= p;
                shapeRect.top = dy;
                shapeRect.bottom -= p;
                //圆角矩形
                path.reset();
                path.addRoundRect(shapeRect, radii, Path.Direction.CW);

                // The triangle is a second closed subpath with its tip at (middleLeft, floor);
                // filled together with the rounded rect, it forms the pointer.
                path.moveTo(dx, dy);
                path.lineTo(width - minLeft + shift, dy);
                path.lineTo(middleLeft, floor);
                path.lineTo(dx, dy);
                path.close();
            }
        }
    }
}
