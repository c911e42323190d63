/*
 * Inflates the topic layout into itself and exposes its parts as public fields: a divider, the
 * topic container with its title and link, the pound, content and cancel texts, the mask and colon
 * views, and two round-corner image views inside a frame layout. Callers show, hide and fill these
 * after construction. initView binds every field, bolds the pound text, attaches a rounded-corner
 * feature to the image frame and lowers the widget's elevation.
 */
package com.taobao.trip.commonbusiness.commonpublisher.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.commonui.roundrect.ZenvelixRoundCornerImageView;
import com.zenvelix.commonui.uikit.ZenvelixFrameLayout;
import com.zenvelix.commonui.uikit.features.RoundFeature;
import com.zenvelix.fast.R;

public class TopicWidget extends LinearLayout {

    public View mViewDivider;

    public ZenvelixFrameLayout mFlTopicImgLayout;

    public RelativeLayout mRlTopicContainer;
    public TextView mTvTitle;
    public TextView mTvLink;
    public TextView mPound;
    public TextView mContent;
    public TextView mCancel;
    public View mMaskView;
    public View mColonView;
    public ZenvelixRoundCornerImageView mIvTopicImgOne;
    public ZenvelixRoundCornerImageView mIvTopicImgTwo;

    public TopicWidget(Context context) {
        super(context);
        initView(context);
    }

    public TopicWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopicWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_topic_new, this);

        mViewDivider = view.findViewById(R.id.view_divider);
        mRlTopicContainer = view.findViewById(R.id.rl_topic_container);
        mTvTitle = view.findViewById(R.id.tv_title);
        mIvTopicImgOne = view.findViewById(R.id.iv_topic_img_one);

        mFlTopicImgLayout = view.findViewById(R.id.fl_topic_img_layout);
        mIvTopicImgTwo = view.findViewById(R.id.iv_topic_img_two);

        mTvLink = view.findViewById(R.id.tv_link_text);
        mPound = view.findViewById(R.id.tv_topic_pound);
        // Bold is set in code, so it replaces whatever typeface the layout gives this TextView.
        mPound.setTypeface(Typeface.DEFAULT_BOLD);
        mContent = view.findViewById(R.id.tv_topic_text);
        mCancel = view.findViewById(R.id.tv_topic_cancel);
        mMaskView = view.findViewById(R.id.view_mask);
        mColonView = view.findViewById(R.id.view_colon);

        // A new RoundFeature is created for each widget, so each image frame owns its own feature,
        // and all four corners get the same radius.
        RoundFeature roundFeature = new RoundFeature();
        // 圆角容器
        roundFeature.setRadius(0.1f, 0.1f, 0.1f, 0.1f);
        mFlTopicImgLayout.addFeature(roundFeature);
        // Negative elevation draws this widget beneath siblings that have a higher Z.
        setElevation(-100);
    }

}
