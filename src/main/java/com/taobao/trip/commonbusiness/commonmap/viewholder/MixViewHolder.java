/*
 * Builds a map marker from an inflated layout and hands the inner marker view's title, icon and
 * subtitle views to the MarkerViewHolder fields. Later calls work on those fields: zoomSize
 * resizes the icon for the selection state, resizeViewHolderWithContent passes new text into the
 * marker view, and getMarkerAnchor gives the point that sits on the map coordinate.
 */
package com.taobao.trip.commonbusiness.commonmap.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonmap.view.MixLeftRightMarkerView;
import com.taobao.trip.commonbusiness.utils.ScreenUtils;

import mivevan.android.context.StaticContext;

public class MixViewHolder extends MarkerViewHolder {
    MixLeftRightMarkerView markerView;
    public MixViewHolder(Context context) {
        view = (ViewGroup) View.inflate(context, R.layout.common_map_mix_marker_layout, null);
        markerView = view.findViewById(R.id.mix_marker_layout);
        mTvSmallTitle = markerView.getTitle();
        mIvIcon = markerView.getMapMixIcon();
        mSubTitle = markerView.getSubTtile();
    }

    @Override
    public Float[] getMarkerAnchor(boolean isSelected) {
        return isSelected ? new Float[]{0.1f, 1f} : new Float[]{0.1f, 1f};
    }

    @Override
    public void zoomSize(boolean selected) {
        if (mIvIcon == null) {
            return;
        }
        // The cast assumes the icon's parent is a LinearLayout. When the icon has no params yet,
        // wrap-content params are created so the sizes below still have an object to go into.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvIcon.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        if (selected) {
            // Selected icons are 35 × 41 dp and unselected ones are 24 × 28 dp, converted to
            // pixels with dpToPx.
            layoutParams.height = ScreenUtils.dpToPx(StaticContext.c(), 41.0F);
            layoutParams.width = ScreenUtils.dpToPx(StaticContext.c(), 35.0F);
        } else {
            layoutParams.height = ScreenUtils.dpToPx(StaticContext.c(), 28.0F);
            layoutParams.width = ScreenUtils.dpToPx(StaticContext.c(), 24.0F);
        }
        // Setting the params again applies the new size, including when the params object was
        // created above.
        mIvIcon.setLayoutParams(layoutParams);
    }


    public void resizeViewHolderWithContent(String title,String subTitle) {
        // Does nothing if the marker view was not found in the inflated layout.
        if (markerView != null) {
            markerView.setMarkerData(title, subTitle);
        }
    }
}
