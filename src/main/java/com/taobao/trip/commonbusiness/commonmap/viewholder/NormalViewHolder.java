/*
 * Builds a map marker from an icon and a title in an inflated layout, and centres it on its
 * coordinate. When selection changes, zoomSize grows or shrinks the icon and makes the icon's
 * LinearLayout parent twice the icon's height.
 */
package com.taobao.trip.commonbusiness.commonmap.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.ScreenUtils;

import mivevan.android.context.StaticContext;

public class NormalViewHolder extends MarkerViewHolder{

    public NormalViewHolder(Context context) {
        mContext = context;
        view = (ViewGroup) View.inflate(mContext, R.layout.destination_map_normal_marker, null);
        mIvIcon = (ImageView) view.findViewById(R.id.common_map_normal_marker_icon);
        mTvSmallTitle = (TextView) view.findViewById(R.id.common_map_normal_marker_title);
    }

    @Override
    public Float[] getMarkerAnchor(boolean isSelected) {
        // Anchored at the centre of the view in both states.
        return new Float[]{0.5f, 0.5f};
    }

    @Override
    public void zoomSize(boolean selected) {
        if (mIvIcon == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvIcon.getLayoutParams();
        // Assumes the icon's parent is a LinearLayout and is not null. Otherwise the cast or the
        // next call fails.
        LinearLayout parent = (LinearLayout) mIvIcon.getParent();
        ViewGroup.LayoutParams parentParam = parent.getLayoutParams();
        if (parentParam == null) {
            parentParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        if (selected) {
            // Selected is 35 × 41 dp and unselected is 24 × 28 dp, the same sizes used by the mix
            // marker.
            layoutParams.height = ScreenUtils.dpToPx(StaticContext.c(), 41.0F);
            layoutParams.width = ScreenUtils.dpToPx(StaticContext.c(), 35.0F);

        } else {
            layoutParams.height = ScreenUtils.dpToPx(StaticContext.c(), 28.0F);
            layoutParams.width = ScreenUtils.dpToPx(StaticContext.c(), 24.0F);
        }
        // The parent is made twice the icon's height, for example 82 dp when selected and 56 dp
        // when not. Only its height changes; its width is left as it was.
        parentParam.height = layoutParams.height*2;
        mIvIcon.setLayoutParams(layoutParams);
        // Both param objects are applied, so params created above for a view that had none also
        // take effect.
        parent.setLayoutParams(parentParam);
    }
}
