/*
 * Hosts the media grid of a publish form: it inflates a fixed layout into itself, looks up the
 * grid RecyclerView and its surrounding LinearLayout, and sets up the list with a three-column
 * grid and a short move animation. Padding is applied after the list setup, and callers supply the
 * adapter through the public mDgvMedia field.
 */
package com.taobao.trip.commonbusiness.customizationpublisher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.utils.UIDataTools;
import com.zenvelix.fast.R;

public class CustomizationMediaWidget extends LinearLayout {

    public RecyclerView mDgvMedia;
    public LinearLayout llPublishMedia;

    public CustomizationMediaWidget(Context context) {
        super(context);
        initView(context);
    }

    public CustomizationMediaWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomizationMediaWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_media, this);
        // Searching from this works the same as from rootView, because inflate attaches the layout
        // to this widget and returns it.
        llPublishMedia = (LinearLayout) findViewById(R.id.ll_publish_media);
        initMediaView(rootView);
        int padding20 = UIDataTools.dip2px(getContext(), 20);
        int padding3 = UIDataTools.dip2px(getContext(), 3);
        int padding12 = UIDataTools.dip2px(getContext(), 12);
        llPublishMedia.setPadding(padding20, padding3, padding20, padding12);
    }

    private void initMediaView(View rootView) {
        // With clipping off, direct children of this layout may draw past their own bounds and
        // past this layout's padding.
        setClipChildren(false);
        setClipToPadding(false);
        mDgvMedia = rootView.findViewById(R.id.rv_drag_media_view);
        // GridLayoutManager extends LinearLayoutManager, so the wider type can hold it; with no
        // orientation given it lays out vertically in 3 spans, so 7 items fill rows of 3, 3 and 1.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSmoothScrollbarEnabled(false);
        mDgvMedia.setLayoutManager(layoutManager);

        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // Only item moves are set, to 180 ms; the other animation durations keep their defaults.
        animator.setMoveDuration(180);
        mDgvMedia.setItemAnimator(animator);
    }
}
