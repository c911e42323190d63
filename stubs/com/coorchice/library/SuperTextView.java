// Stand-in for com.coorchice.library.SuperTextView of the SuperTextView library (not served): a TextView that draws a rounded, stroked, optionally gradient background, an image and adjusters.
package com.coorchice.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SuperTextView extends TextView {
    /** Draws on top of (or under) the view and may take its touch events. */
    public abstract static class Adjuster {
        public static class Opportunity {
            public static final int BEFORE_DRAWABLE = 0;
            public static final int BEFORE_TEXT = 1;
            public static final int AT_LAST = 2;
        }

        private int opportunity = Opportunity.BEFORE_TEXT;

        /** The view this adjuster is attached to, set when it is added. */
        protected SuperTextView c;

        /** Draws the adjustment. */
        protected abstract void d(SuperTextView view, Canvas canvas);

        /** Touch events of the view; true takes the event. */
        public boolean f(SuperTextView view, MotionEvent event) {
            return false;
        }

        public Adjuster setOpportunity(int opportunity) {
            this.opportunity = opportunity;
            return this;
        }

        public int getOpportunity() {
            return opportunity;
        }
    }

    public static class ShaderMode {
        public static final int TOP_TO_BOTTOM = 0;
        public static final int BOTTOM_TO_TOP = 1;
        public static final int LEFT_TO_RIGHT = 2;
        public static final int RIGHT_TO_LEFT = 3;
    }

    private final List<Adjuster> adjusters = new ArrayList<>();
    private float corner;
    private boolean leftTop = true, rightTop = true, leftBottom = true, rightBottom = true;
    private int solid;
    private float strokeWidth;
    private int strokeColor;
    private boolean shaderEnable;
    private int shaderStartColor, shaderEndColor;
    private int shaderMode = ShaderMode.TOP_TO_BOTTOM;
    private boolean autoAdjust = true;
    private Drawable drawable;
    private boolean showState2;
    private String urlImage;

    public SuperTextView(Context context) { super(context); }
    public SuperTextView(Context context, AttributeSet attrs) { super(context, attrs); }
    public SuperTextView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    private SuperTextView refresh() {
        GradientDrawable bg = new GradientDrawable();
        float l = leftTop ? corner : 0, r = rightTop ? corner : 0;
        float rb = rightBottom ? corner : 0, lb = leftBottom ? corner : 0;
        bg.setCornerRadii(new float[]{l, l, r, r, rb, rb, lb, lb});
        if (shaderEnable) {
            GradientDrawable.Orientation o;
            switch (shaderMode) {
                case ShaderMode.BOTTOM_TO_TOP: o = GradientDrawable.Orientation.BOTTOM_TOP; break;
                case ShaderMode.LEFT_TO_RIGHT: o = GradientDrawable.Orientation.LEFT_RIGHT; break;
                case ShaderMode.RIGHT_TO_LEFT: o = GradientDrawable.Orientation.RIGHT_LEFT; break;
                default: o = GradientDrawable.Orientation.TOP_BOTTOM; break;
            }
            bg.setOrientation(o);
            bg.setColors(new int[]{shaderStartColor, shaderEndColor});
        } else {
            bg.setColor(solid);
        }
        if (strokeWidth > 0) {
            bg.setStroke((int) strokeWidth, strokeColor);
        }
        setBackground(bg);
        invalidate();
        return this;
    }

    public SuperTextView setCorner(float corner) { this.corner = corner; return refresh(); }
    public float getCorner() { return corner; }
    public SuperTextView setLeftTopCornerEnable(boolean e) { leftTop = e; return refresh(); }
    public SuperTextView setRightTopCornerEnable(boolean e) { rightTop = e; return refresh(); }
    public SuperTextView setLeftBottomCornerEnable(boolean e) { leftBottom = e; return refresh(); }
    public SuperTextView setRightBottomCornerEnable(boolean e) { rightBottom = e; return refresh(); }
    public SuperTextView setSolid(int color) { solid = color; return refresh(); }
    public int getSolid() { return solid; }
    public SuperTextView setStrokeWidth(float width) { strokeWidth = width; return refresh(); }
    public SuperTextView setStrokeColor(int color) { strokeColor = color; return refresh(); }
    public SuperTextView setShaderEnable(boolean enable) { shaderEnable = enable; return refresh(); }
    public SuperTextView setShaderStartColor(int color) { shaderStartColor = color; return refresh(); }
    public SuperTextView setShaderEndColor(int color) { shaderEndColor = color; return refresh(); }
    public SuperTextView setShaderMode(int mode) { shaderMode = mode; return refresh(); }
    public SuperTextView setAutoAdjust(boolean auto) { autoAdjust = auto; invalidate(); return this; }

    public SuperTextView setDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
        return this;
    }

    public SuperTextView setDrawable(int resId) {
        return setDrawable(getContext().getDrawable(resId));
    }

    public Drawable getDrawable() { return drawable; }

    /** Shows or hides the second drawable. */
    public SuperTextView setShowState2(boolean showState2) {
        // The flag is only stored here: nothing in this stub draws a second drawable, unlike
        // SuperTextView, which draws its second drawable while state 2 is shown.
        this.showState2 = showState2;
        invalidate();
        return this;
    }

    public SuperTextView setDrawableTint(int color) {
        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setTint(color);
            invalidate();
        }
        return this;
    }

    public SuperTextView setUrlImage(String url) { return setUrlImage(url, true); }

    /** Loads the image through the installed ImageEngine; asBackground puts it behind the text, else it is the drawable. */
    public SuperTextView setUrlImage(final String url, final boolean asBackground) {
        urlImage = url;
        if (url == null || url.isEmpty()) {
            return this;
        }
        ImageEngine.load(url, drawable -> {
            if (!url.equals(urlImage)) {
                return;
            }
            if (asBackground) {
                setBackground(drawable);
            } else {
                setDrawable(drawable);
            }
        });
        return this;
    }

    public String getUrlImage() { return urlImage; }

    public SuperTextView addAdjuster(Adjuster adjuster) {
        if (adjuster != null && !adjusters.contains(adjuster)) {
            adjuster.c = this;
            adjusters.add(adjuster);
            invalidate();
        }
        return this;
    }

    public Adjuster getAdjuster(int index) {
        return index >= 0 && index < adjusters.size() ? adjusters.get(index) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        draw(canvas, Adjuster.Opportunity.BEFORE_DRAWABLE);
        if (drawable != null) {
            // The drawable is always stretched over the whole view in this stub, unlike
            // SuperTextView, which sizes and places it by its drawable mode.
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
        draw(canvas, Adjuster.Opportunity.BEFORE_TEXT);
        super.onDraw(canvas);
        draw(canvas, Adjuster.Opportunity.AT_LAST);
    }

    private void draw(Canvas canvas, int opportunity) {
        if (!autoAdjust) {
            return;
        }
        for (Adjuster a : adjusters) {
            if (a.getOpportunity() == opportunity) {
                a.d(this, canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (Adjuster a : adjusters) {
            if (a.f(this, event)) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
