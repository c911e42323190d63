/*
 * Inflates the commodity card layout into this LinearLayout and keeps its title, two images, image
 * frame, link text, divider, colon and mask views in public fields for callers to fill. Every
 * constructor ends in the same setup, which also rounds the frame that holds the images. Each
 * field is null until setup finishes, and stays null for any id the layout lacks.
 */
package com.taobao.trip.commonbusiness.commonpublisher.widget;

import android.content.Context;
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

public class CommodityWidget extends LinearLayout {
    public TextView mTvTitle;

    public CommodityWidget(Context context) {
        super(context);
        initCommodityView(context);
    }

    public CommodityWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCommodityView(context);
    }

    public CommodityWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCommodityView(context);
    }

    public ZenvelixRoundCornerImageView mIvCommodityImgOne;

    public ZenvelixFrameLayout mFlCommodityImgLayout;

    public ZenvelixRoundCornerImageView mIvCommodityImgTwo;

    public RelativeLayout mRlCommodityContainer;

    public TextView mTvLink;

    public View mViewDivider;

    public View mColonView;

    public View mMaskView;

    private void initCommodityView(Context context) {
        // Passing this as the root attaches the inflated views here and returns this widget
        // itself, so view.findViewById searches the widget's own subtree.
        View view = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_commodity, this);
        mViewDivider = view.findViewById(R.id.view_divider);
        mRlCommodityContainer = view.findViewById(R.id.rl_commodity_container);
        mTvTitle = view.findViewById(R.id.tv_title);
        mIvCommodityImgOne = view.findViewById(R.id.iv_commodity_img_one);
        mFlCommodityImgLayout = view.findViewById(R.id.fl_commodity_img_layout);
        mIvCommodityImgTwo = view.findViewById(R.id.iv_commodity_img_two);
        mTvLink = view.findViewById(R.id.tv_link_text);
        mMaskView = view.findViewById(R.id.view_mask);
        mColonView = view.findViewById(R.id.view_colon);
        // The same radius is set on all four corners. The feature can only be added after
        // mFlCommodityImgLayout is looked up, because a null frame would throw on addFeature.
        RoundFeature feature = new RoundFeature();
        feature.setRadius(0.1f,0.1f,0.1f,0.1f);
        mFlCommodityImgLayout.addFeature(feature);
        setElevation(-100.0f);
    }
}
