/*
 * Inflates a goods row layout into itself and exposes its child views, including two commodity
 * image views inside a frame, a mask, a placeholder label and an icon, as public fields for
 * callers to populate. Setup only looks up views, rounds the image frame's corners through a
 * RoundFeature and lowers the widget's elevation; no data or listeners are bound here.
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
import com.zenvelix.commonui.uikit.ZenvelixFrameLayout;
import com.zenvelix.commonui.uikit.features.RoundFeature;
import com.zenvelix.fast.R;

public class GoodsWidget extends LinearLayout {

    public View mViewDivider;
    public RelativeLayout mRlCommodityContainer;
    public TextView mTvTitle;
    public ZenvelixRoundCornerImageView mIvCommodityImgOne;
    public TextView mTvLink;
    public ZenvelixRoundCornerImageView mIvCommodityImgTwo;
    public View mMaskView;
    public View mColonView;
    public ZenvelixFrameLayout mFlCommodityImgLayout;
    public TextView mTvPlaceholder;
    public ZenvelixRoundCornerImageView mIvIcon;

    public GoodsWidget(Context context) {
        super(context);
        initView(context);
    }

    public GoodsWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With this as the attached root, inflate returns this widget, so rootView lookups and the
        // plain findViewById calls below reach the same views.
        View rootView = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_goods, this);
        mViewDivider = rootView.findViewById(R.id.view_divider);
        mRlCommodityContainer = rootView.findViewById(R.id.rl_goods_container);
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mIvCommodityImgOne = rootView.findViewById(R.id.iv_commodity_img_one);
        // The cast requires the layout to declare this id as a ZenvelixFrameLayout; addFeature below
        // depends on it.
        mFlCommodityImgLayout = (ZenvelixFrameLayout) rootView.findViewById(R.id.fl_commodity_img_layout);
        mIvCommodityImgTwo = rootView.findViewById(R.id.iv_commodity_img_two);
        mTvLink = rootView.findViewById(R.id.tv_link_text);
        mMaskView = rootView.findViewById(R.id.view_mask);

        mColonView = rootView.findViewById(R.id.view_colon);

        mIvIcon = findViewById(R.id.ll_goods_icon);
        mTvPlaceholder = findViewById(R.id.tv_placeholder_text);
        // One RoundFeature gets the same radius value of 0.1 on all four corners and is attached
        // to the frame that holds the commodity images.
        RoundFeature roundFeature = new RoundFeature();
        roundFeature.setRadius(0.1F,0.1F,0.1F,0.1F);
        // Needs mFlCommodityImgLayout assigned above; if the id were missing from the layout this
        // call would throw a NullPointerException.
        mFlCommodityImgLayout.addFeature(roundFeature);
        // A negative elevation puts this widget below siblings at the default zero elevation when
        // the parent draws children by Z.
        setElevation(-100);
    }
}
