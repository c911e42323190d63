package com.taobao.trip.commonbusiness.commonpublisher.interfaces;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Clicks on the media grid of the publisher pages: adding images or a video, opening or
 * deleting an item, changing the video cover, and the long press that starts dragging.
 */
public interface OnGridItemClickLitener {

    void onClickAddImageItem(View view);

    void onClickAddVideoItem(View view);

    void onClickChangeVideoCoverBtn(View view);

    void onClickNormalImageItem(View view, int type, int position);

    void onClickNormalVideoItem(View view, int type, int position);

    void onItemDelete(View view, int position);

    /** True when the long press was used, such as to start dragging the item. */
    boolean onLongClickNormalImageItem(RecyclerView.ViewHolder holder, int position);
}
