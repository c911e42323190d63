/*
 * Renders suggested search keywords as tags. Entries flagged as hot get orange text on a
 * light-orange background, and all others get dark gray text on a gray background. Views are
 * inflated once and reused through a ViewHolder kept in the view's tag. Each bind resets
 * visibility, text, color and background, so nothing carries over from the row a reused view last
 * showed. Taps go through a single-click handler that captures the row's data and position and
 * forwards them to the listener set with setListener.
 */
package com.taobao.trip.commonbusiness.commonmap.adapter.search;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.tagview.BaseTagAdapter;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonmap.model.SearchHotData;
import com.taobao.trip.commonui.OnSingleClickListener;

public class SuggestHotAdapter extends BaseTagAdapter<SearchHotData> {
    /**
     * Static hook checked at the start of each method. When it supports the method's id, the call
     * is handed to it and the body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Both colors are parsed once per adapter instance, not on each bind.
     */
    private int mDefaultColor = Color.parseColor("#333333");
    private int mHotColor = Color.parseColor("#FCA500");
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(View view, SearchHotData searchHotData, int i);
    }

    class ViewHolder {
        TextView mTvInfo;

        ViewHolder(View view) {
            this.mTvInfo = (TextView) view.findViewById(R.id.destination_poi_map_search_tag_item_name);
        }
    }

    public SuggestHotAdapter(Context context) {
        super(context);
    }

    /**
     * getItem(position) must not return null, because name and isHot are read without a check.
     */
    @Override
    public View getView(View convertView, int position, View parent) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "1")) {
            return (View) incrementalChange.surgeon$dispatch("1", new Object[]{this, convertView, Integer.valueOf(position), parent});
        }
        ViewHolder holder;
        View convertView2;
        if (convertView == null) {
            convertView2 = this.mInflater.inflate(R.layout.destination_poi_map_suggest_tag_item, null);
            holder = new ViewHolder(convertView2);
            convertView2.setTag(holder);
        } else {
            convertView2 = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // A reused view may have been hidden earlier, so it is shown again on every bind.
        convertView2.setVisibility(View.VISIBLE);
        final SearchHotData data = getItem(position);
        holder.mTvInfo.setText(data.name);
        // Both branches set text color and background together. Leaving either out would let a
        // reused view keep the other state's look.
        if (data.isHot) {
            holder.mTvInfo.setTextColor(this.mHotColor);
            holder.mTvInfo.setBackgroundResource(R.drawable.commonbiz_shape_light_orange_corner);
        } else {
            holder.mTvInfo.setTextColor(this.mDefaultColor);
            holder.mTvInfo.setBackgroundResource(R.drawable.commonbiz_shape_gray_corner);
        }
        // A new handler is set on each bind, so a reused view reports its current row's data and
        // position.
        convertView2.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                View v2 = v;
                ISurgeon incrementalChange = $surgeonFlag;
                if (InstrumentAPI.support(incrementalChange, "1")) {
                    incrementalChange.surgeon$dispatch("1", new Object[]{this, v2});
                } else if (SuggestHotAdapter.this.listener != null) {
                    SuggestHotAdapter.this.listener.onItemClick(v2, data, position);
                }
            }
        });
        return convertView2;
    }

    /**
     * Can be set at any time, because handlers read the field when a tap arrives. A null listener
     * turns taps into no-ops.
     */
    public void setListener(ItemClickListener itemClickListener) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "2")) {
            incrementalChange.surgeon$dispatch("2", new Object[]{this, itemClickListener});
            return;
        }
        this.listener = itemClickListener;
    }
}
