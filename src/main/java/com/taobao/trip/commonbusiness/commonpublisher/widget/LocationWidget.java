/*
 * Inflates the location row and keeps its container, title, location text and divider in public
 * fields. The class sets no text or listeners, so callers fill and wire them. Each constructor
 * calls the same setup once.
 */
package com.taobao.trip.commonbusiness.commonpublisher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;

public class LocationWidget extends LinearLayout {
    public LinearLayout mLlLocationContainer;

    public TextView mTvTitle;

    public TextView mTvLocation;


    public LocationWidget(Context context) {
        super(context);
        initLocationView(context);
    }

    public LocationWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLocationView(context);
    }

    public View mViewDivider;

    public LocationWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLocationView(context);
    }

    private void initLocationView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_location, this);
        // Searching through this instead of the returned view gives the same result, because
        // inflating into this as the root returns the widget itself.
        mViewDivider = findViewById(R.id.view_divider);
        mLlLocationContainer = findViewById(R.id.ll_location_container);
        mTvTitle = findViewById(R.id.tv_title);
        mTvLocation = findViewById(R.id.tv_location);
        setElevation(-100.0f);
    }
}
