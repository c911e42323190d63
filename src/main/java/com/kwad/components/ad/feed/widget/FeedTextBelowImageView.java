/*
 * Feed card with text below an image. It only provides its layout id, ksad_feed_text_below_image,
 * to BaseFeedTextWidget.
 */
package com.kwad.components.ad.feed.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenvelix.fast.R;

/**
 * 信息流置底文字图片
 */
public final class FeedTextBelowImageView extends BaseFeedTextWidget {

    public FeedTextBelowImageView(@NonNull Context context) {
        super(context);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ksad_feed_text_below_image;
    }
}
