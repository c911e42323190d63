package com.taobao.trip.commonbusiness.commonmap.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The view of one map marker style, drawn into the marker's bitmap: its icon, title and subtitle,
 * where it sits on the map point, and how it grows when selected.
 */
public class MarkerViewHolder {

    protected Context mContext;
    public ViewGroup view;
    public ImageView mIvIcon;
    public TextView mTvSmallTitle;
    public TextView mSubTitle;

    /**
     * The point of the view (x, y as fractions of its size) that sits on the marker's position:
     * by default the middle of its bottom edge, like a pin.
     */
    public Float[] getMarkerAnchor(boolean isSelected) {
        return new Float[]{0.5f, 1f};
    }

    /** Resizes the view for the selected or normal state; a plain holder keeps its size. */
    public void zoomSize(boolean selected) {
    }
}
