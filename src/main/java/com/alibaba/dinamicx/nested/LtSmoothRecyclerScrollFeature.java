/*
 * Pauses and resumes image loading inside a RecyclerView according to scroll speed, as a feature
 * attached to that view. setHost adds an InnerScrollListener, and that listener walks the whole
 * view tree, calling pause or resume on the ImageLoadFeature of each TImageView it finds. Loading
 * resumes when scrolling stops or when a scroll step's dy is below 10, and it pauses on larger
 * steps.
 */
package com.alibaba.dinamicx.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.uikit.extend.feature.features.ImageLoadFeature;
import com.taobao.uikit.feature.features.AbsFeature;
import com.taobao.uikit.feature.view.TImageView;

public class LtSmoothRecyclerScrollFeature extends AbsFeature {
    /**
     * No attributes are read; all setup happens in setHost.
     */
    @Override
    public void constructor(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    /**
     * Depth-first walk: ViewGroups are only descended into, and only views that are TImageViews
     * and not ViewGroups are paused.
     */
    private void pauseImages(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                pauseImages(group.getChildAt(i));
            }
        } else if (view instanceof TImageView) {
            ImageLoadFeature imageLoadFeature = (ImageLoadFeature) ((TImageView) view).findFeature(ImageLoadFeature.class);
            if (imageLoadFeature != null) {
                imageLoadFeature.pause();
            }
        }
    }

    /**
     * Visits the same views as pauseImages but calls resume.
     */
    private void resumeImages(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                resumeImages(group.getChildAt(i));
            }
        } else if (view instanceof TImageView) {
            ImageLoadFeature imageLoadFeature = (ImageLoadFeature) ((TImageView) view).findFeature(ImageLoadFeature.class);
            if (imageLoadFeature != null) {
                imageLoadFeature.resume();
            }
        }
    }

    @Override
    public void setHost(View host) {
        // The host must be a RecyclerView, or this cast fails.
        RecyclerView recyclerView = (RecyclerView) host;
        super.setHost(recyclerView);
        recyclerView.addOnScrollListener(new InnerScrollListener());
    }

    class InnerScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only the idle state resumes; dragging and settling leave images as the last
            // onScrolled call set them.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                resumeImages(recyclerView);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Any upward step counts as slow, so dy = -50 resumes images while dy = 40 pauses
            // them.
            if (dy < 10) {
                resumeImages(recyclerView);
            } else {
                pauseImages(recyclerView);
            }
        }
    }
}
