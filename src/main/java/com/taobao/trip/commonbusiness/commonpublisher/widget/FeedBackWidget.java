/*
 * Inflates a titled container into this LinearLayout and exposes the title and the inner
 * LinearLayout that holds the evaluation rows. The widget adds no rows itself, so whoever holds it
 * fills mContainer. Each constructor runs the same setup.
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

public class FeedBackWidget extends LinearLayout {
    public TextView mTitle;

    public LinearLayout mContainer;

    public FeedBackWidget(Context context) {
        super(context);
        initFeedBackView(context);
    }

    public FeedBackWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFeedBackView(context);
    }

    public FeedBackWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFeedBackView(context);
    }

    private void initFeedBackView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_feedback_container, this);
        // Lookups go through the inflated root, which is this widget, so both fields point into
        // this widget's own children.
        mContainer = view.findViewById(R.id.ll_multi_evaluation_container);
        mTitle = view.findViewById(R.id.tv_title);
        setElevation(-100.0f);
    }
}
