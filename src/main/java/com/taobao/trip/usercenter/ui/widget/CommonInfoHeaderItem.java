package com.taobao.trip.usercenter.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One action of the header of the passenger and invoice lists: an icon font glyph and a title.
 */
public class CommonInfoHeaderItem extends LinearLayout {
    private final TextView iconView;
    private final TextView titleView;

    public CommonInfoHeaderItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        iconView = new TextView(context);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        iconView.setTextColor(Color.parseColor("#0F131A"));
        addView(iconView);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setTextColor(Color.parseColor("#0F131A"));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Math.round(6 * context.getResources().getDisplayMetrics().density);
        addView(titleView, lp);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The glyph of the icon font, given as its string resource.
     */
    public void setIconFont(int iconStringResId) {
        iconView.setText(iconStringResId);
    }
}
