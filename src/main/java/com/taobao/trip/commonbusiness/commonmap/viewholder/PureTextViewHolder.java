/*
 * Builds a text-only map marker with an arrow image below the title. It is anchored at its bottom
 * centre. Instead of changing size, selection swaps the arrow and the title background between
 * yellow and white drawables.
 */
package com.taobao.trip.commonbusiness.commonmap.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelix.fast.R;

public class PureTextViewHolder extends MarkerViewHolder{
    private ImageView markerArrow;
    public PureTextViewHolder(Context context) {
        view = (ViewGroup) View.inflate(context, R.layout.common_map_text_marker_layout, null);
        mTvSmallTitle = (TextView) view.findViewById(R.id.map_text_marker_title);
        markerArrow = (ImageView) view.findViewById(R.id.map_text_marker_arrow);
    }

    @Override
    public Float[] getMarkerAnchor(boolean isSelected) {
        return new Float[]{0.5f,1f};
    }

    @Override
    public void zoomSize(boolean selected) {
        // Despite the method's name, no dimensions change here; only the two drawables are
        // switched.
        if(selected){
            markerArrow.setImageResource(R.drawable.map_yellow_arrow);
            mTvSmallTitle.setBackgroundResource(R.drawable.map_bg_text_yellow);
        }else{
            markerArrow.setImageResource(R.drawable.map_white_arrow);
            mTvSmallTitle.setBackgroundResource(R.drawable.map_bg_text_white);

        }
    }
}
