package com.taobao.trip.commonui.train;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * The rolling number of the grab-ticket rate, which shows a text instead (a level such as a
 * placeholder "- -") whenever one is set: startShowWithNumAnimation then shows the text in its
 * own colour, and otherwise rolls from the start to the target number.
 */
public class TrainGrabRunTextView extends TrainGrabNumRunTextView {

    private String showText;
    private int showTextColor;
    private int textSizePx;

    public TrainGrabRunTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TrainGrabRunTextView(Context context) {
        super(context);
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setShowTextColor(int showTextColor) {
        this.showTextColor = showTextColor;
    }

    @Override
    public void setNumTextSize(int numTextSize) {
        super.setNumTextSize(numTextSize);
        this.textSizePx = numTextSize;
    }

    /** The size in pixels of the digits and of the text, from the next show on. */
    public void setTextSize(int size) {
        setNumTextSize(size);
    }

    @Override
    public void startShowWithNumAnimation() {
        if (TextUtils.isEmpty(showText)) {
            super.startShowWithNumAnimation();
            return;
        }
        removeAllViews();
        TextView textView = new TextView(getContext());
        textView.setText(showText);
        textView.setTextColor(showTextColor);
        if (textSizePx > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
        addView(textView);
    }
}
