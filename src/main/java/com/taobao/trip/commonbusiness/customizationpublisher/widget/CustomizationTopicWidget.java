/*
 * Inflates a topic row layout into itself and looks up each of its child views, from the divider
 * and text labels to the icon and tag frame, publishing them as fields that callers fill and
 * toggle. The widget binds no data and adds no listeners itself; setup ends by lowering its
 * elevation.
 */
package com.taobao.trip.commonbusiness.customizationpublisher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.commonui.roundrect.ZenvelixRoundCornerImageView;
import com.zenvelix.commonui.uikit.features.RoundFeature;
import com.zenvelix.fast.R;

public class CustomizationTopicWidget extends LinearLayout {


    public View mViewDivider;
    public RelativeLayout mRlTopicContainer;
    public TextView mTvTitle;
    public TextView mTvLink;
    public ZenvelixRoundCornerImageView mIvIcon;
    public TextView mContent;
    public TextView mCancel;
    public FrameLayout mFlTopicTag;

    public CustomizationTopicWidget(Context context) {
        super(context);
        initView(context);
    }

    public CustomizationTopicWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomizationTopicWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflate attaches the layout to this widget and returns it, so rootView and this search
        // the same views, which is why the icon lookup below can use this directly.
        View rootView = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_customization_topic, this);
        mViewDivider = rootView.findViewById(R.id.view_divider);
        // These casts require the layout to declare each id with the named type; a mismatch fails
        // construction with a ClassCastException.
        mRlTopicContainer = (RelativeLayout) rootView.findViewById(R.id.rl_topic_container);
        mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        mTvLink = (TextView) rootView.findViewById(R.id.tv_link_text);
        mContent = (TextView) rootView.findViewById(R.id.tv_topic_text);
        mCancel = (TextView) rootView.findViewById(R.id.tv_topic_cancel);
        mFlTopicTag = (FrameLayout) rootView.findViewById(R.id.fl_topic_frame_layout);

        mIvIcon = findViewById(R.id.ll_topic_icon);
        RoundFeature roundFeature = new RoundFeature();
        roundFeature.setRadius(0.1F, 0.1F, 0.1F, 0.1F);
        // A negative elevation places this widget beneath siblings at the default zero elevation
        // when the parent draws children in Z order.
        setElevation(-100);
    }

}
