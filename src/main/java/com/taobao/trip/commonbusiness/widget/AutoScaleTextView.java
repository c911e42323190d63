package com.taobao.trip.commonbusiness.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zenvelix.fast.R;

public class AutoScaleTextView extends TextView {
    private Paint textPaint=new Paint();
    private float preferredTextSize;//首选文字大小
    private float minTextSize;//最小文字大小

    public AutoScaleTextView(Context context ) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.autoScaleTextViewStyle);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleTextView, defStyle, 0);
        // The default is used as a raw value, so a missing attribute gives a 10 px minimum.
        minTextSize = a.getDimension(R.styleable.AutoScaleTextView_minTextSize, 10);
        a.recycle();
        // Read after super(), so this is the size from the layout or style. It is the upper bound
        // of the search.
        preferredTextSize = this.getTextSize();// 布局中设置的文字大小
    }

    /**
     * Both bounds are copied into locals, so every call searches the full range between the
     * minimum and the preferred size. For example, with bounds 30 and 10 and text that fits up to
     * 18 px, the search ends near 18.
     */
    private void fitTextToWidth(String text, int availableWidth) {
        if(availableWidth<=0 || text==null || text.length()==0)
            return;
        // Padding is removed after the zero check, so the width can end up zero or negative. In
        // that case every size fails to fit and the text stays at the minimum.
        availableWidth = availableWidth - getPaddingLeft() - getPaddingRight();// 去掉左右两边的padding
        textPaint.set(this.getPaint());
        float hi = preferredTextSize;
        float lo = minTextSize;
        while ((hi - lo) > 0.5f) {
            //采用二分法获得最合适的文字大小
            float size = (hi + lo) / 2;
            textPaint.setTextSize(size);
            // A measured width equal to the available width counts as not fitting.
            if (textPaint.measureText(text) >= availableWidth) {
                hi = size;
            } else {
                lo = size;
            }
        }
        // Pixel units match getDimension and getTextSize. lo is always the largest size found to
        // fit, or the minimum.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only width changes trigger a refit. Height changes are ignored.
        if (w != oldw) {
            fitTextToWidth(this.getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        // Before layout getWidth() is 0, so the guard skips the fit and onSizeChanged does it
        // later.
        fitTextToWidth(text.toString(), this.getWidth());
    }

    /**
     * No refit happens here. The new minimum applies on the next text or width change.
     */
    public void setMinTextSize(float minTextSize){
        this.minTextSize=minTextSize;
    }
}
