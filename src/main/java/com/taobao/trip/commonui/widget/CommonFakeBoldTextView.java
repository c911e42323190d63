/*
 * TextView that can draw synthetic bold through its paint, set from the textBoldStyle XML
 * attribute or at runtime through setTextBold.
 */
package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;

public class CommonFakeBoldTextView extends TextView {

    public CommonFakeBoldTextView(Context context) {
        super(context);
    }

    public CommonFakeBoldTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public CommonFakeBoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * Without attributes nothing is applied; a missing attribute gives the default 0, which leaves
     * fake bold off.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (context == null || attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonFakeBoldTextView);

        int boldStyle = typedArray.getInteger(
                R.styleable.CommonFakeBoldTextView_textBoldStyle,
                0
        );

        setTextBold(boldStyle);
    }

    /**
     * 设置字体加粗
     *
     * @param style 0  不加粗 1 加粗
     */
    public void setTextBold(int style) {
        // Only exactly 1 turns fake bold on; any other value, such as 2 or -1, turns it off.
        if (getPaint() != null) {
            getPaint().setFakeBoldText(style == 1);
        }
    }
}
