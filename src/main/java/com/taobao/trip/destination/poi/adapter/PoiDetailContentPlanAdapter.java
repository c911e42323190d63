/*
 * Lists content-plan cards from a list the adapter keeps as its own copy. When the data says there
 * is more, it adds one trailing row that opens a shared jump target. setData fills the list and
 * the flag and refreshes the view. getItemCount adds the extra row, getItemViewType marks the
 * position just past the list as type 2, and onCreateViewHolder inflates the card layout or the
 * more-row layout for that type. onBindViewHolder fills a card's views and sets the click
 * handlers. Card clicks and exposures are reported under a key built from the row position.
 */
package com.taobao.trip.destination.poi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.TripDestinationJumpInfo;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.spoi.view.CornerMaskFliggyImageView;
import com.taobao.trip.destination.ui.DestinationSpmHandler;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class PoiDetailContentPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Used both to inflate the rows and as the context passed to every jump.
     */
    private Context context;
    /**
     * When true, the list gets one extra row after the last item.
     */
    private boolean hasMore;
    /**
     * Jump target of the trailing row. It is read at click time, so the latest setData value is
     * the one used.
     */
    private TripDestinationJumpInfo jumpInfo;
    /**
     * Created once here and only cleared and refilled by setData, so the adapter owns this copy.
     */
    private List<NewPoiDetailDataBean.DataBean.ListBean> items = new ArrayList();

    public class MoreRecommendViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        /**
         * The whole inflated row is kept as the click target.
         */
        public MoreRecommendViewHolder(View view) {
            super(view);
            this.rootView = view;
        }
    }

    public class ContentPlanViewHolder extends RecyclerView.ViewHolder {
        CornerMaskFliggyImageView coverImage;
        TextView titleView;
        TextView travelInfoView;
        TextView viewCountView;

        public ContentPlanViewHolder(View view) {
            super(view);
            this.coverImage = (CornerMaskFliggyImageView) view.findViewById(R.id.fiv_content_cover_image);
            this.titleView = (TextView) view.findViewById(R.id.tv_content_title);
            this.viewCountView = (TextView) view.findViewById(R.id.tv_view_count);
            // Corner radius and mask color are set once per holder at creation, not on each bind.
            this.coverImage.setRadius(6.0f);
            this.coverImage.setMaskColor(Color.parseColor("#f7f7f7"));
            this.travelInfoView = (TextView) view.findViewById(R.id.tv_travel_info);
        }
    }

    public PoiDetailContentPlanAdapter(Context context) {
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        List<NewPoiDetailDataBean.DataBean.ListBean> list = this.items;
        if (list == null) {
            return 0;
        }
        // Example: three items with hasMore give 4 rows, the fourth being the more-row; without
        // hasMore the count is 3.
        return this.hasMore ? list.size() + 1 : list.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(i)});
        } else if (i == this.items.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * hasMoreItems is kept as hasMore, and list must not be null because addAll is called on it.
     * The items are copied, so later changes to the caller's list do not show.
     * notifyDataSetChanged is used because both the content and the row count can change.
     */
    public void setData(List<NewPoiDetailDataBean.DataBean.ListBean> list, boolean hasMoreItems, TripDestinationJumpInfo tripDestinationJumpInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, list, Boolean.valueOf(hasMoreItems), tripDestinationJumpInfo});
            return;
        }
        this.hasMore = hasMoreItems;
        this.jumpInfo = tripDestinationJumpInfo;
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, viewHolder, Integer.valueOf(i)});
            return;
        }
        if (viewHolder instanceof ContentPlanViewHolder) {
            ContentPlanViewHolder contentPlanViewHolder = (ContentPlanViewHolder) viewHolder;
            // Card positions are always below items.size(), so this get stays in range.
            final NewPoiDetailDataBean.DataBean.ListBean listBean = this.items.get(i);
            if (!TextUtils.isEmpty(listBean.coverImage)) {
                contentPlanViewHolder.coverImage.setImageUrl(listBean.coverImage);
            }
            contentPlanViewHolder.titleView.setText(listBean.title);
            // Count and travel info are shown or hidden on every bind, so a recycled row never
            // keeps a stale line visible.
            if (!TextUtils.isEmpty(listBean.viewCount)) {
                contentPlanViewHolder.viewCountView.setText(listBean.viewCount);
                contentPlanViewHolder.viewCountView.setVisibility(View.VISIBLE);
            } else {
                contentPlanViewHolder.viewCountView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(listBean.travelInfo)) {
                contentPlanViewHolder.travelInfoView.setText(listBean.travelInfo);
                contentPlanViewHolder.travelInfoView.setVisibility(View.VISIBLE);
            } else {
                contentPlanViewHolder.travelInfoView.setVisibility(View.GONE);
            }
            // A new listener is set on each bind, capturing this position and this item; only the
            // cover image takes the click, not the whole row.
            contentPlanViewHolder.coverImage.setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override // com.taobao.trip.commonui.OnSingleClickListener
                public void onSingleClick(View view) {
                    ISurgeon surgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon2, "1")) {
                        surgeon2.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    // Reports the click first, then opens the item's own jumpInfo. For example,
                    // position 2 yields a key ending in poi_content.d2.
                    DestinationSpmHandler.uploadClickProps2(view, "poi_content", null, "181.9659619.poi_content.d" + i);
                    JumpUtils.openJumpInfo(PoiDetailContentPlanAdapter.this.context, listBean.jumpInfo);
                }
            });
            // The exposure uses the same position-based key as the click and is tied to the cover
            // image view.
            UniApi.getUserTracker().trackExposure("181.9659619.poi_content.d" + i, contentPlanViewHolder.coverImage, null);
        }
        // Card rows stop here; only the more-row goes on to get its click handler.
        if (!(viewHolder instanceof MoreRecommendViewHolder)) {
            return;
        }
        ((MoreRecommendViewHolder) viewHolder).rootView.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override // com.taobao.trip.commonui.OnSingleClickListener
            public void onSingleClick(View view) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "1")) {
                    surgeon2.surgeon$dispatch("1", new Object[]{this, view});
                } else {
                    // Opens the adapter-level jumpInfo rather than the jumpInfo of any single
                    // item.
                    JumpUtils.openJumpInfo(PoiDetailContentPlanAdapter.this.context, PoiDetailContentPlanAdapter.this.jumpInfo);
                }
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (RecyclerView.ViewHolder) surgeon.surgeon$dispatch("1", new Object[]{this, viewGroup, Integer.valueOf(i)});
        } else if (1 == i) {
            return new ContentPlanViewHolder(LayoutInflater.from(this.context).inflate(R.layout.destination_new_poi_content_plan_item, viewGroup, false));
        } else {
            return new MoreRecommendViewHolder(LayoutInflater.from(this.context).inflate(R.layout.destination_new_poi_more_recommend, viewGroup, false));
        }
    }
}
