/*
 * Feed video card with text above the video. It only provides the ksad_feed_text_above_video
 * layout id to BaseFeedWidget.
 */
package com.kwad.components.ad.feed.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenvelix.fast.R;

/**
 * 信息流置顶文字视频
 */
public final class FeedTextAboveVideoView extends BaseFeedWidget {

    public FeedTextAboveVideoView(@NonNull Context context) {
        super(context);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ksad_feed_text_above_video;
    }
}
