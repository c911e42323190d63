/*
 * Feeds search results into a RecyclerView through a header/footer-aware base adapter, which asks
 * this class only for its content rows. It does so through getContentItemCount,
 * onCreateContentViewHolder and onBindContentViewHolder. The result list is owned here:
 * setDataList replaces it with a private copy and appendDataList adds to it, and each then calls
 * notifyDataSetChanged to redraw every row. Binding looks up a row through getData, which returns
 * null for out-of-range positions, and such rows are collapsed instead of failing. Taps go to one
 * listener registered with setListener and read at click time.
 */
package com.taobao.trip.commonbusiness.commonmap.adapter.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonmap.model.SearchResultData;
import com.taobao.trip.commonui.adapter.RecyclerHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerHeaderFooterAdapter<SearchResultAdapter.Holder> {
    /**
     * Static hook checked at the start of each method. When it supports the method's id, the call
     * is handed to it and the body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "SearchResultAdapter";
    /**
     * Null until the first setDataList or appendDataList. Every reader treats null as an empty
     * list.
     */
    private List<SearchResultData> dataList = null;
    private ItemClickListener listener = null;

    public interface ItemClickListener {
        void onItemClick(View view, SearchResultData searchResultData, int i);
    }

    static class Holder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView subtitle;
        private TextView title;

        public Holder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.destination_poi_map_suggest_search_result_item_icon);
            this.title = (TextView) itemView.findViewById(R.id.destination_poi_map_suggest_search_result_item_title);
            this.subtitle = (TextView) itemView.findViewById(R.id.destination_poi_map_suggest_search_result_item_subtitle);
        }
    }

    public SearchResultAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * Copies the caller's list, so later changes to that list do not reach the adapter, and a null
     * argument clears all rows. Example: after setDataList(null), getContentItemCount returns 0.
     */
    public void setDataList(List<SearchResultData> dataList) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "1")) {
            incrementalChange.surgeon$dispatch("1", new Object[]{this, dataList});
            return;
        }
        if (dataList == null) {
            this.dataList = new ArrayList();
        } else {
            this.dataList = new ArrayList(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds after the current rows and creates the list on first use. A null argument adds nothing
     * but still triggers a full redraw.
     */
    public void appendDataList(List<SearchResultData> dataList) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "2")) {
            incrementalChange.surgeon$dispatch("2", new Object[]{this, dataList});
            return;
        }
        if (this.dataList == null) {
            this.dataList = new ArrayList();
        }
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null for a negative position or one at or beyond getItemCount(). Otherwise it
     * indexes dataList directly with the given position.
     */
    public SearchResultData getData(int position) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "3")) {
            return (SearchResultData) incrementalChange.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(position)});
        } else if (position < 0 || position >= getItemCount()) {
            return null;
        } else {
            return this.dataList.get(position);
        }
    }

    /**
     * Zero while no list has been set. Example: after appendDataList with three items, this
     * returns 3.
     */
    @Override
    public int getContentItemCount() {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "4")) {
            return ((Integer) incrementalChange.surgeon$dispatch("4", new Object[]{this})).intValue();
        } else if (this.dataList != null) {
            return this.dataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Holder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "5")) {
            return (Holder) incrementalChange.surgeon$dispatch("5", new Object[]{this, parent, Integer.valueOf(viewType)});
        }
        // Inflates with the parent supplied but attachToRoot false, so layout params come from the
        // RecyclerView while the RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_poi_map_suggest_search_result_item, parent, false));
    }

    @Override
    public void onBindContentViewHolder(Holder holder, int position) {
        // Copied to a final local so the click handler below can capture it. The handler keeps the
        // position as it was at bind time.
        final int i = position;
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "6")) {
            incrementalChange.surgeon$dispatch("6", new Object[]{this, holder, Integer.valueOf(i)});
            return;
        }
        // Null here means getData found the position out of range.
        final SearchResultData data = getData(position);
        if (data != null) {
            // Set again on every bind, replacing the handler left by the holder's previous row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon incrementalChange = $surgeonFlag;
                    if (InstrumentAPI.support(incrementalChange, "1")) {
                        incrementalChange.surgeon$dispatch("1", new Object[]{this, v});
                    } else if (SearchResultAdapter.this.listener != null) {
                        SearchResultAdapter.this.listener.onItemClick(v, data, i);
                    }
                }
            });
            // Needed because a recycled holder may have been hidden by an earlier bind with no
            // data.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.title.setText(data.title);
            holder.subtitle.setText(data.subTitle);
            // typeIconRes is used as a drawable resource id, so it must name an existing resource.
            holder.icon.setImageResource(data.typeIconRes);
            return;
        }
        // GONE, so a row without data takes no space.
        holder.itemView.setVisibility(View.GONE);
    }

    /**
     * Read at click time, so swapping the listener also affects rows that are already bound.
     */
    public void setListener(ItemClickListener listener2) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "7")) {
            incrementalChange.surgeon$dispatch("7", new Object[]{this, listener2});
            return;
        }
        this.listener = listener2;
    }
}
