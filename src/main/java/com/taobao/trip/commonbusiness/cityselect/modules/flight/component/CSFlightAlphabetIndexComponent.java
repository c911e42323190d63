/*
 * Shows a titled grid of alphabet index cells that jump the enclosing city list to a letter's
 * section. onViewCreated builds the grid once, with five or seven columns depending on
 * isMultiList, and adds evenly split gaps. onBindData hides the whole item unless the section's
 * localTag is a non-empty list; otherwise it hands that list to the inner IndexAdapter. Tapping a
 * cell reports the click and smooth-scrolls the parent list's layout manager to the cell's
 * scrollIndex, using a scroller the adapter creates alongside its view holders.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.flight.component;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.cityselect.base.CSBaseComponent;
import com.taobao.trip.commonbusiness.cityselect.data.CSAlphabetIndexData;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityListResponseData;
import com.taobao.trip.commonbusiness.cityselect.ui.CityListFragment;
import com.taobao.trip.commonbusiness.cityselect.util.CSUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.util.UIUtils;

import java.util.List;

/**
 * Description :字母索引网格
 */
public class CSFlightAlphabetIndexComponent extends CSBaseComponent<CityListResponseData.CitySectionData> {

    private TextView mTitleView;
    private RecyclerView mRecyclerView;
    private IndexAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.commbiz_zenvelix_city_select_city_list_component_alphabet_index_type;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        mTitleView = (TextView)view.findViewById(R.id.commbiz_zenvelix_city_select_city_component_title);
        mTitleView.setPadding(UIUtils.dip2px(12.0F), mTitleView.getPaddingTop(), UIUtils.dip2px(12.0F), mTitleView.getPaddingBottom());
        mRecyclerView = (RecyclerView)view.findViewById(R.id.commbiz_zenvelix_city_select_city_list_component_alphabet_index_recycler_view);

        // The layout manager and the decoration both capture this count, so the offsets stay
        // aligned with the grid columns.
        final int spanCount = isMultiList() ? 5 : 7;
        GridLayoutManager manager = new GridLayoutManager(view.getContext(), spanCount, GridLayoutManager.VERTICAL, false);
        final int itemMargin = UIUtils.dip2px(6.0F);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int childPosition = parent.getChildAdapterPosition(view);
                // Splits itemMargin so that every gap between adjacent cells equals itemMargin and
                // the outer edges get none: the right of column c plus the left of column c+1 is
                // m-(c+1)m/s + (c+1)m/s = m. With 7 columns and m=14, column 0 gets left 0 and
                // right 12, column 1 gets left 2 and right 10, and column 6 gets left 12 and right
                // 0.
                int column = childPosition % spanCount;
                outRect.left = column * itemMargin / spanCount;
                outRect.right = itemMargin - (column + 1) * itemMargin / spanCount;
                // Only cells below the first row get a top gap, so the grid starts flush under the
                // title.
                outRect.top = childPosition >= spanCount ? itemMargin : 0;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new IndexAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onBindData(CityListResponseData.CitySectionData sectionData, int index) {
        // A missing section, a non-list tag or an empty list all collapse the item view, so no
        // empty title or grid is left showing.
        if (sectionData == null || !(sectionData.localTag instanceof List) || ((List)sectionData.localTag).size() <= 0) {
            mTitleView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(sectionData.title);
        }

        if (sectionData.localTag instanceof List) {
            // The adapter holds this same list, not a copy, and the unchecked cast is only
            // exercised when each cell binds.
            mAdapter.setDataList((List<CSAlphabetIndexData>) sectionData.localTag);
            mAdapter.notifyDataSetChanged();
        }
    }

    class IndexViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;
        public IndexViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView)itemView.findViewById(R.id.commbiz_zenvelix_city_select_city_list_component_alphabet_index_type_item_text);
        }
    }

    public class IndexAdapter extends RecyclerView.Adapter<IndexViewHolder> {
        private List<CSAlphabetIndexData> dataList;
        private LayoutInflater mInflater;

        /**
         * Assigned in onCreateViewHolder, which runs before any holder is bound, so it is set by
         * the time a cell can be clicked; each new holder replaces it with a fresh scroller.
         */
        private CityListFragment.TopSmoothScroller mSmoothScroller = null;

        IndexAdapter() {

        }

        public void setDataList(List<CSAlphabetIndexData> dataList) {
            this.dataList = dataList;
        }

        private CSAlphabetIndexData getItem(int position) {
            // Out-of-range positions, including every position when no list has been set, yield
            // null, which onBindViewHolder turns into a hidden cell.
            if (position >= 0 && position < getItemCount()) {
                return dataList.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public void onBindViewHolder(IndexViewHolder holder, int position) {
            CSAlphabetIndexData indexData = getItem(position);
            // Cells with no entry or empty text stay in the grid but are hidden; because holders
            // are recycled, visibility is reset in both branches.
            if (indexData == null || TextUtils.isEmpty(indexData.indexText)) {
                holder.itemView.setVisibility(View.GONE);
                return;
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }

            holder.mTextView.setText(indexData.indexText);
            final CSAlphabetIndexData data = indexData;
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (getParentRecycler() != null) {
                        // Click tracking uses the bind-time position as the suffix, e.g.
                        // "alphabetIndexGrid_3" for the fourth cell, and nothing is reported or
                        // scrolled when there is no parent list.
                        CSUtils.uploadClickProps(v, getSpmC(), "alphabetIndexGrid_" + position, mCSProxy);
                        mSmoothScroller.startScrollToPosition(
                                getParentRecycler().getLayoutManager(), data.scrollIndex);
                    }
                }
            });
        }

        @Override
        public IndexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (mInflater == null) {
                mInflater = LayoutInflater.from(parent.getContext());
            }
            mSmoothScroller = new CityListFragment.TopSmoothScroller(parent.getContext());
            return new IndexViewHolder(mInflater.inflate(R.layout.commbiz_zenvelix_city_select_city_list_component_flight_alphabet_index_type_item, parent, false));
        }
    }
}
