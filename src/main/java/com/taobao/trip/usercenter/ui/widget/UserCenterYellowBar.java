/*
 * A horizontal bar with a pale background, with a glyph on the left and the message beside it,
 * both in the same orange. The message fills whatever width the glyph leaves.
 */
package com.taobao.trip.usercenter.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A yellow notice bar: an icon font glyph and a message.
 */
public class UserCenterYellowBar extends LinearLayout {
    private final TextView iconView;
    private final TextView textView;

    public UserCenterYellowBar(Context context) {
        this(context, null);
    }

    public UserCenterYellowBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#FFF7E5"));
        iconView = new TextView(context);
        iconView.setTextColor(Color.parseColor("#FF8C1A"));
        addView(iconView);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#FF8C1A"));
        // Zero width with weight 1 lets the message take all the remaining width and wrap there,
        // so the icon is never pushed off the bar.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setYellowBarText(String text) {
        textView.setText(text);
    }

    /**
     * The glyph is the text of the given string resource.
     */
    public void setYellowBarLeftIcon(int iconStringResId) {
        iconView.setText(iconStringResId);
    }
}
