/*
 * Double-column feed video card. It inflates ksad_feed_biserial_video, hides the compliance view
 * and rounds corners by 4 dp. It fixes the ratio layout's aspect ratio, and paints a white
 * background unless the feed background is configured as transparent.
 */
package com.kwad.components.ad.feed.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenvelix.fast.R;
import com.kwad.sdk.core.config.ConfigFlags;

/**
 * 信息流双列短视频
 */
public final class FeedBiserialVideoView extends BaseFeedWidget {

    public FeedBiserialVideoView(@NonNull Context context) {
        super(context);
        setmIsShowComplianceView(false);
        setRadiusDp(4);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ksad_feed_biserial_video;
    }

    @Override
    public final void setupVideoClip() {
        // The base clip setup runs first. The video view then gets outline clipping of its own, so
        // its content follows the outline too; this step is skipped if the layout has no view with
        // this id.
        super.setupVideoClip();
        View coverView = findViewById(R.id.ksad_feed_biserial_video);
        if (coverView != null) {
            coverView.setClipToOutline(true);
        }
    }

    @Override
    protected final void applyAspectRatio() {
        ratioLayout.setRatio(1.7857143F);
    }

    @Override
    public final void setMargin(int margin) {
        // When the config flag asks for a transparent feed background, nothing is changed here.
        if (!ConfigFlags.isFeedBackgroundTransparent()) {
            setBackgroundColor(Color.WHITE);
        }
    }
}
