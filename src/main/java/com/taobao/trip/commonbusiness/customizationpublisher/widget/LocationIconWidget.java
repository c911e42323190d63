/*
 * Inflates a location row layout into itself, looks up its divider, container, title, location
 * text, tag group and icon, and exposes them as public fields for callers to fill. The tag group
 * starts hidden, and the widget's elevation is lowered before construction returns.
 */
package com.taobao.trip.commonbusiness.customizationpublisher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.commonui.roundrect.ZenvelixRoundCornerImageView;
import com.zenvelix.fast.R;

public class LocationIconWidget extends LinearLayout {
    public View mViewDivider;
    public RelativeLayout mLlLocationContainer;
    public TextView mTvTitle;
    public TextView mTvLocation;
    public LinearLayout mLocation_tag;
    public ZenvelixRoundCornerImageView mIvIcon;


    public LocationIconWidget(Context context) {
        super(context);
        initView(context);
    }

    public LocationIconWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LocationIconWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        View rootView = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_location_icon, this);
        mViewDivider = findViewById(R.id.view_divider);
        // The casts require the layout to declare these ids with the named types, or construction
        // fails with a ClassCastException.
        mLlLocationContainer = (RelativeLayout) findViewById(R.id.cus_ll_location_container);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mIvIcon = findViewById(R.id.ll_location_icon);
        mLocation_tag = (LinearLayout) findViewById(R.id.location_tag);
        // GONE removes the tag group from layout as well as hiding it, so the row measures as if
        // it were absent until a caller makes it visible again.
        mLocation_tag.setVisibility(GONE);
        setElevation(-100);
    }
}
