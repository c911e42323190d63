/*
 * Builds a vertical strip in code holding two white text rows, a bold 15 sp title over a 13 sp
 * body, padded 12 dp on every side. setInfo fills the rows and collapses whichever is empty,
 * showMaskInfo switches the whole strip between VISIBLE and GONE, and the click listener set in
 * the constructor calls showMaskInfo(false), so a tap removes the strip from the layout.
 */
package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice strip with a title and a text, shown over a page with showMaskInfo(true) and hidden
 * with showMaskInfo(false); tapping it hides it.
 */
public class TripMaskInfoControl extends LinearLayout {

    private final TextView mTitleView;
    private final TextView mContentView;

    public TripMaskInfoControl(Context context) {
        // Passes null attrs so that both constructors share one view setup.
        this(context, null);
    }

    public TripMaskInfoControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#CC000000"));
        // Converts 12 dp to pixels for the screen's density; at a density of 2 the padding on each
        // side is 24 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mContentView = new TextView(context);
        mContentView.setTextColor(Color.WHITE);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(mTitleView);
        addView(mContentView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMaskInfo(false);
            }
        });
    }

    public void setInfo(String title, String content) {
        mTitleView.setText(title);
        // An empty or null title gets GONE rather than an empty TextView, so it takes no vertical
        // space; the content row follows the same rule.
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        mContentView.setText(content);
        mContentView.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
    }

    public void showMaskInfo(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }
}
