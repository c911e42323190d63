/*
 * Builds a banner page in code as a frame holding two remote-image views: a full-size,
 * center-cropped banner and a small ad icon pinned to the bottom edge. The one- and two-argument
 * constructors chain to the three-argument one, which creates and adds both image views.
 * setImageUrls then loads one URL into each of them.
 */
package com.taobao.trip.destination.ui.dynamicx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

public class DTHorizontalBannerItemView extends FrameLayout {
    private static transient ISurgeon $surgeonFlag;

    private ZenvelixImageView mBannerImage;
    /**
     * Ad icon size in pixels, converted at construction from 18 dp high and 32 dp wide.
     */
    private int indicatorHeight;
    private int indicatorWidth;
    private ZenvelixImageView mAdIconImage;

    public DTHorizontalBannerItemView(Context context) {
        this(context, null);
    }

    /**
     * Replaces both images on every call. The adapter calls it each time a page is bound,
     * including when the view is reused.
     */
    public void setImageUrls(String imageUrl, String adIconUrl) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, imageUrl, adIconUrl});
            return;
        }
        this.mBannerImage.setImageUrl(imageUrl);
        this.mAdIconImage.setImageUrl(adIconUrl);
    }

    public DTHorizontalBannerItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DTHorizontalBannerItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        ISurgeon iSurgeon = $surgeonFlag;
        // If the hook supports id "1" it replaces this body, and neither image view is created.
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        this.indicatorHeight = UnitUtils.dip2px(context, 18);
        this.indicatorWidth = UnitUtils.dip2px(context, 32);
        this.mBannerImage = new ZenvelixImageView(context);
        this.mBannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.mAdIconImage = new ZenvelixImageView(context);
        this.mAdIconImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The banner is added first so the icon draws above it.
        addView(this.mBannerImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The icon gets a fixed 32 by 18 dp box. With only BOTTOM gravity it sits on the bottom
        // edge at the frame's default horizontal placement, and FIT_XY stretches the icon to fill
        // the box.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.indicatorWidth, this.indicatorHeight);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(this.mAdIconImage, layoutParams);
    }
}
