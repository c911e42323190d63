/*
 * Inflates the media layout into itself and exposes its RecyclerView as a public field. The
 * RecyclerView is set up as a four-column grid with a 180 ms move animation, and callers attach
 * their own adapter.
 */
package com.taobao.trip.commonbusiness.commonpublisher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;

public class MediaWidget extends LinearLayout {

    public RecyclerView mDgvMedia;

    public MediaWidget(Context context) {
        super(context);
        initView(context);
    }

    public MediaWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MediaWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_media, this);
        // With clipping turned off, children such as items moving in the grid may draw past this
        // widget's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);

        mDgvMedia = view.findViewById(R.id.rv_drag_media_view);
        // Span count 4 lays items out four per row, so six items fill one row and two cells of the
        // next.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSmoothScrollbarEnabled(false);
        mDgvMedia.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setMoveDuration(180);
        mDgvMedia.setItemAnimator(animator);
    }
}
