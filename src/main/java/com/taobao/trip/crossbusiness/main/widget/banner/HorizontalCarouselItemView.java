/*
 * Stacks two image views in a frame: a main image filling the whole frame with center crop, and a
 * fixed-size badge drawn over it along the bottom edge. The constructors chain to the
 * three-argument form, which creates both children, and setImageUrls then loads one URL into each.
 * Because the badge is added second, it is drawn on top.
 */
package com.taobao.trip.crossbusiness.main.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

public class HorizontalCarouselItemView extends FrameLayout {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Badge size in pixels, converted from 18 and 32 dp at construction, so it scales with screen
     * density.
     */
    private int badgeHeight;
    private int badgeWidth;
    private ZenvelixImageView mainImage;
    private ZenvelixImageView badgeImage;

    public HorizontalCarouselItemView(Context context) {
        this(context, null);
    }

    public HorizontalCarouselItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HorizontalCarouselItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ISurgeon surgeon = $surgeonFlag;
        // When the hook takes the call, the children are never created and mainImage and
        // badgeImage stay null.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        this.badgeHeight = UnitUtils.dip2px(context, 18);
        this.badgeWidth = UnitUtils.dip2px(context, 32);
        this.mainImage = new ZenvelixImageView(context);
        this.mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.badgeImage = new ZenvelixImageView(context);
        // FIT_XY stretches the badge to exactly its 32 by 18 dp box, ignoring the image's aspect
        // ratio.
        this.badgeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(this.mainImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.badgeWidth, this.badgeHeight);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(this.badgeImage, layoutParams);
    }

    /**
     * Each call replaces both URLs; handing a new item's URLs to the same instance is how a reused
     * view is refreshed.
     */
    public void setImageUrls(String imageUrl, String badgeUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, imageUrl, badgeUrl});
            return;
        }
        this.mainImage.setImageUrl(imageUrl);
        this.badgeImage.setImageUrl(badgeUrl);
    }
}
