/*
 * Holds the child views of one video feed item and wires them up once in the constructor. It finds
 * each child by id, hides the seek bar thumb, and adds an optional overlay view into the root. It
 * then raises the bottom component above everything else, so callers only read the public fields
 * afterwards.
 */
package com.taobao.trip.multimedia.shortvideonew.videofeeds;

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

public class VideoViewNewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout itemRoot;
    public FrameLayout videoViewContainer;
    public ZenvelixImageView coverImage;
    public SeekBar progressBar;
    public VideoFeedsBottomComponentNew bottomComponent;
    public View overlayView;

    /**
     * Not assigned in this constructor, so it stays null until set from outside.
     */
    public MediaPlayCenter mediaPlayCenter;

    public VideoViewNewHolder(@NonNull View itemView, View overlayView) {
        super(itemView);
        if(itemView == null){
            return;
        }
        itemRoot = itemView.findViewById(R.id.fl_item_root);
        videoViewContainer = itemView.findViewById(R.id.fl_video_view);
        coverImage = itemView.findViewById(R.id.fiv_cover);
        progressBar = itemView.findViewById(R.id.pb_progress_bar);
        if (progressBar.getThumb() != null) {
            // mutate() gives this SeekBar its own copy of the thumb drawable state, so the alpha
            // of 0 does not carry over to other views sharing the same drawable.
            progressBar.getThumb().mutate().setAlpha(0);
        }
        bottomComponent = itemView.findViewById(R.id.video_feed_bottom_view);
        this.overlayView = overlayView;
        if (this.overlayView != null) {
            // The overlay fills the root and is aligned to its bottom, with a 64dp bottom margin
            // that keeps the lowest 64dp of the item uncovered.
            RelativeLayout.LayoutParams params = RuleLayoutParamsFactory2.createRuleParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.setMargins(0, 0, 0, ScreenSizeUtils.dpToPx(itemView.getContext(), 64f));
            itemRoot.addView(this.overlayView, params);
        }
        // addView puts the overlay last, which draws it on top, so this call has to come after it
        // to keep the bottom component visible above the overlay.
        bottomComponent.bringToFront();
    }
}
