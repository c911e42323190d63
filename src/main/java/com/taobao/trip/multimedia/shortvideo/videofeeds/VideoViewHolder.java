/*
 * Holds the views of one short video item and the player that VideoListAdapter creates, replaces
 * and releases for it. The constructor looks up the root, cover, video container, seek bar and
 * bottom view in the inflated item and hides the seek bar thumb. When an overlay view is supplied,
 * the constructor also adds it into the root layout. The player field starts null until the
 * adapter binds the holder.
 */
package com.taobao.trip.multimedia.shortvideo.videofeeds;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.utils.ScreenSizeUtils;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.mediaplay.MediaPlayCenter;

import app.util.RuleLayoutParamsFactory2;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    public ZenvelixImageView coverImage;
    public RelativeLayout rootLayout;
    public FrameLayout videoContainer;
    public SeekBar progressBar;
    public MediaPlayCenter player;
    public VideoFeedsBottomComponent bottomView;
    public View extraView;

    public VideoViewHolder(@NonNull View itemView, View exView) {
        super(itemView);
        if (itemView == null) {
            return;
        }

        rootLayout = itemView.findViewById(R.id.fl_item_root);
        videoContainer = itemView.findViewById(R.id.fl_video_view);
        coverImage = itemView.findViewById(R.id.fiv_cover);
        progressBar = itemView.findViewById(R.id.pb_progress_bar);
        // The thumb stays invisible until the adapter shows it during a drag; mutate keeps the
        // alpha change on this bar's own drawable.
        if (progressBar.getThumb() != null) {
            progressBar.getThumb().mutate().setAlpha(0);
        }

        bottomView = itemView.findViewById(R.id.video_feed_bottom_view);

        extraView = exView;
        if (extraView != null) {
            // The overlay fills the root aligned to its bottom with an 81dp bottom margin, so its
            // lower edge stops 81dp above the item's bottom. Added last, it draws above the root's
            // earlier children.
            RelativeLayout.LayoutParams params = RuleLayoutParamsFactory2.createRuleParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.ALIGN_PARENT_BOTTOM,
                0
                );
            params.setMargins(
                0,
                0,
                0,
                ScreenSizeUtils.dpToPx(itemView.getContext(), 81)
            );
            rootLayout.addView(extraView, params);
        }
    }
}
