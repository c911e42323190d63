/*
 * A frame holding one centered, full-width text view. It shows nothing until setNoResultText is
 * called.
 */
package com.taobao.trip.usercenter.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shown when a user center list is empty.
 */
public class UserCenterNoResultView extends FrameLayout {
    private final TextView textView;

    public UserCenterNoResultView(Context context) {
        this(context, null);
    }

    public UserCenterNoResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Full width with centered gravity keeps long, wrapped text centered on every line.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setNoResultText(String text) {
        textView.setText(text);
    }
}
