/*
 * Carousel page that holds one image, which fills the frame and is scaled with center-crop;
 * setImageUrls loads a given URL into it.
 */
package com.taobao.trip.usercenter.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.commonui.widget.ZenvelixImageView;

public class HorizontalCarouselItemView extends FrameLayout {
    private ZenvelixImageView imageView;
    public HorizontalCarouselItemView(@NonNull Context context) {
        this(context, null);
    }
    public HorizontalCarouselItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalCarouselItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The image is built in code and added at MATCH_PARENT in both directions, so the page
        // needs no layout resource.
        imageView = new ZenvelixImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageUrls(String url) {
        imageView.setImageUrl(url);
    }
}
