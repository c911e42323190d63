/*
 * Renders one city-list section as a title above a grid of alphabet index cells. onViewCreated
 * builds the title style, the grid layout, the spacing and the adapter. onBindData later sets the
 * title and passes the section's index list to the adapter, so onViewCreated must run first.
 * Tapping a cell logs a click and smooth-scrolls the parent list to that letter's scrollIndex.
 * Each method routes to surgeon$dispatch when InstrumentAPI supports its key.
 */
package com.taobao.trip.commonbusiness.cityselect.ui.component;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.cityselect.base.CSBaseComponent;
import com.taobao.trip.commonbusiness.cityselect.data.CSAlphabetIndexData;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityListResponseData;
import com.taobao.trip.commonbusiness.cityselect.ui.CityListFragment;
import com.taobao.trip.commonbusiness.cityselect.util.CSUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.context.StaticContext;

import java.util.List;

import app.util.StringBuilderFactory2;

/**
 * 城市列表-字母索引
 */
public class CSAlphabetIndexComponent extends CSBaseComponent<CityListResponseData.CitySectionData> {

    private static transient ISurgeon $surgeonFlag;
    private TextView mTitleView;
    private RecyclerView mRecyclerView;

    private IndexAdapter mAdapter;

    /**
     * Caches the cell's single text view so onBindViewHolder can set the letter without a lookup.
     */
    class IndexViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public IndexViewHolder(View view) {
            super(view);
            this.mTextView = (TextView) view.findViewById(R.id.commbiz_zenvelix_city_select_city_list_component_alphabet_index_type_item_text);
        }
    }

    /**
     * Shows the index entries as grid cells and holds the scroller used to move the parent list.
     */
    public class IndexAdapter extends RecyclerView.Adapter<IndexViewHolder> {

        private static transient ISurgeon $surgeonFlag;
        private LayoutInflater mInflater;
        /**
         * Set in onCreateViewHolder, which runs before any bind uses it, and replaced with a fresh
         * instance on each holder created.
         */
        private CityListFragment.TopSmoothScroller mSmoothScroller = null;
        private List<CSAlphabetIndexData> dataList;

        IndexAdapter() {
        }

        /**
         * Does not notify by itself; onBindData calls notifyDataSetChanged right after this.
         */
        private void setDataList(List<CSAlphabetIndexData> dataList) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, dataList});
                return;
            }
            this.dataList = dataList;
        }

        @Override
        public int getItemCount() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return ((Integer) surgeon.surgeon$dispatch("5", new Object[]{this})).intValue();
            } else if (this.dataList != null) {
                return this.dataList.size();
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(IndexViewHolder holder, int position) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "4")) {
                CSAlphabetIndexData data;
                ISurgeon itemSurgeon = $surgeonFlag;
                if (!InstrumentAPI.support(itemSurgeon, "2")) {
                    if (position < 0 || position >= getItemCount()) {
                        data = null;
                    } else {
                        data = this.dataList.get(position);
                    }
                } else {
                    data = (CSAlphabetIndexData) itemSurgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(position)});
                }
                if (data == null || TextUtils.isEmpty(data.indexText)) {
                    holder.itemView.setVisibility(View.GONE);
                    return;
                }
                holder.itemView.setVisibility(View.VISIBLE);
                final CSAlphabetIndexData indexData = data;
                holder.mTextView.setText(indexData.indexText);
                // The listener captures this position and entry, so each rebind replaces it with
                // one for the new data.
                holder.itemView.setOnClickListener(new OnSingleClickListener() {

                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View view) {
                        ISurgeon clickSurgeon = $surgeonFlag;
                        if (!InstrumentAPI.support(clickSurgeon, "1")) {
                            // Does nothing without a parent list, since the scroll target lives in
                            // the parent's layout manager. The click is logged with a label such
                            // as "alphabetIndexGrid_2", then the parent scrolls to scrollIndex.
                            if (CSAlphabetIndexComponent.this.getParentRecycler() != null) {
                                CSUtils.uploadClickProps(view, CSAlphabetIndexComponent.this.getSpmC(), StringBuilderFactory2.newBuilder("alphabetIndexGrid_").append(position).toString(),
                                        CSAlphabetIndexComponent.this.mCSProxy);
                                IndexAdapter.this.mSmoothScroller.startScrollToPosition(CSAlphabetIndexComponent.this.getParentRecycler().getLayoutManager(), indexData.scrollIndex);
                            }
                            return;
                        }
                        clickSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                    }
                });
                // The bus business type gets its own cell background selector; every other type
                // shares the default one.
                if (TextUtils.equals(CSAlphabetIndexComponent.this.mCSProxy.getBizType(), "bus")) {
                    holder.itemView.setBackground(StaticContext.c().getDrawable(R.drawable.commbiz_selector_cs_bus_grid_item_bg));
                } else {
                    holder.itemView.setBackground(StaticContext.c().getDrawable(R.drawable.commbiz_selector_cs_grid_item_bg));
                }
            } else {
                surgeon.surgeon$dispatch("4", new Object[]{this, holder, Integer.valueOf(position)});
            }
        }

        @Override
        public IndexViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (IndexViewHolder) surgeon.surgeon$dispatch("3", new Object[]{this, viewGroup, Integer.valueOf(viewType)});
            }
            // The inflater is created once from the first parent's context and reused afterwards.
            if (this.mInflater == null) {
                this.mInflater = LayoutInflater.from(viewGroup.getContext());
            }
            this.mSmoothScroller = new CityListFragment.TopSmoothScroller(viewGroup.getContext());
            return new IndexViewHolder(this.mInflater.inflate(R.layout.commbiz_zenvelix_city_select_city_list_component_alphabet_index_type_item, viewGroup, false));
        }
    }

    @Override
    public int getLayoutResId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Integer) surgeon.surgeon$dispatch("3", new Object[]{this})).intValue();
        }
        return R.layout.commbiz_zenvelix_city_select_city_list_component_alphabet_index_type;
    }

    /**
     * Sets 12dp horizontal title padding while keeping the vertical padding. Text size is 15 for
     * bus and 14 otherwise. The grid is vertical, with 5 columns in multi-list mode and 7
     * otherwise.
     */
    @Override
    public void onViewCreated(@NonNull View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            this.mTitleView = (TextView) view.findViewById(R.id.commbiz_zenvelix_city_select_city_component_title);
            TextView textView = this.mTitleView;
            textView.setPadding(UIUtils.dip2px(12.0f), textView.getPaddingTop(), UIUtils.dip2px(12.0f), this.mTitleView.getPaddingBottom());
            if (this.mCSProxy.getBizType().equals("bus")) {
                this.mTitleView.setTextSize(15.0f);
            } else {
                this.mTitleView.setTextSize(14.0f);
            }
            this.mRecyclerView = (RecyclerView) view.findViewById(R.id.commbiz_zenvelix_city_select_city_list_component_alphabet_index_recycler_view);
            final int i = isMultiList() ? 5 : 7;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), i, 1, false);
            final int itemMargin = UIUtils.dip2px(6.0f);
            // Splits the gap so every cell loses the same total width. With 7 columns and a 14px
            // gap, column 0 gets left 0 and right 12, column 1 gets left 2 and right 10, and
            // column 6 gets left 12 and right 0. Each column loses 12px, so columns stay equal
            // width. Rows after the first get the full gap on top.
            this.mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

                private static transient ISurgeon $surgeonFlag;

                @Override
                public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                    ISurgeon decorationSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(decorationSurgeon, "1")) {
                        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
                        int spanCount = i;
                        int column = childAdapterPosition % spanCount;
                        int margin = itemMargin;
                        rect.left = (column * margin) / spanCount;
                        rect.right = margin - (((column + 1) * margin) / spanCount);
                        if (childAdapterPosition >= spanCount) {
                            rect.top = margin;
                        } else {
                            rect.top = 0;
                        }
                    } else {
                        decorationSurgeon.surgeon$dispatch("1", new Object[]{this, rect, view, recyclerView, state});
                    }
                }
            });
            this.mRecyclerView.setLayoutManager(gridLayoutManager);
            this.mAdapter = new IndexAdapter();
            this.mRecyclerView.setAdapter(this.mAdapter);
            return;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, view});
    }

    /**
     * The index list comes from localTag only when it is a List. Any other value leaves the
     * adapter's previous list in place, while the title still updates.
     */
    @Override
    public void onBindData(CityListResponseData.CitySectionData citySectionData, int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            this.mTitleView.setText(citySectionData.title);
            Object obj = citySectionData.localTag;
            if (obj instanceof List) {
                this.mAdapter.setDataList((List) obj);
                this.mAdapter.notifyDataSetChanged();
            }
        } else {
            surgeon.surgeon$dispatch("2", new Object[]{this, citySectionData, Integer.valueOf(i)});
        }
    }
}
