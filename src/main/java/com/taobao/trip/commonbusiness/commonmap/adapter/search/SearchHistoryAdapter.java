/*
 * Turns a list of search-history entries into tag views, one text label per entry, and reports
 * taps to a single registered listener. getView reuses a passed-in view by reading the ViewHolder
 * stored in its tag, so only newly inflated views run findViewById. Each bind sets the label and
 * installs a new single-click handler that captures that row's data and position. setListener can
 * be called before or after views are built, because handlers read the listener field only when a
 * tap happens.
 */
package com.taobao.trip.commonbusiness.commonmap.adapter.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.tagview.BaseTagAdapter;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonmap.model.SearchHistoryData;
import com.taobao.trip.commonui.OnSingleClickListener;

public class SearchHistoryAdapter extends BaseTagAdapter<SearchHistoryData> {
    /**
     * Static hook checked at the start of each method. When it reports support for the method's
     * id, the receiver and arguments are boxed into an array and handed to it, and the body is
     * skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Read at click time, so a null value means taps are ignored.
     */
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(View view, SearchHistoryData searchHistoryData, int i);
    }

    class ViewHolder {
        TextView mTvInfo;

        ViewHolder(View view) {
            this.mTvInfo = (TextView) view.findViewById(R.id.destination_poi_map_search_tag_item_name);
        }
    }

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    /**
     * Builds or rebinds the view for position. getItem(position) must not return null, because its
     * name field is read without a check.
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
            // Storing the holder in the tag lets a later call that passes this view back as
            // convertView skip the lookup. Any view reaching the else branch must have been built
            // here, or the cast fails.
            convertView2.setTag(holder);
        } else {
            convertView2 = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // A reused view may have been hidden before.
        convertView2.setVisibility(View.VISIBLE);
        final SearchHistoryData data = getItem(position);
        holder.mTvInfo.setText(data.name);
        // A new handler is set on every bind and replaces the one from the view's previous row, so
        // a reused view reports its current data and position.
        convertView2.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                View v2 = v;
                ISurgeon incrementalChange = $surgeonFlag;
                if (InstrumentAPI.support(incrementalChange, "1")) {
                    incrementalChange.surgeon$dispatch("1", new Object[]{this, v2});
                } else if (SearchHistoryAdapter.this.listener != null) {
                    SearchHistoryAdapter.this.listener.onItemClick(v2, data, position);
                }
            }
        });
        return convertView2;
    }

    public void setListener(ItemClickListener itemClickListener) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "2")) {
            incrementalChange.surgeon$dispatch("2", new Object[]{this, itemClickListener});
            return;
        }
        this.listener = itemClickListener;
    }
}
