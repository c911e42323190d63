package com.taobao.trip.commonbusiness.cityselect.ui.component;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.commonbusiness.cityselect.base.CSBaseComponent;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityEntryData;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityListResponseData;
import com.taobao.trip.commonbusiness.cityselect.modules.hotel.HotelCSProxy;
import com.taobao.trip.commonbusiness.cityselect.util.CSUtils;
import com.taobao.trip.commonui.util.UIUtils;
import com.zenvelix.fast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled section of cities in a grid of four columns. Folded, it shows two rows (the last cell
 * "更多" unfolds the rest); a tap on a city picks it.
 */
public class CSGridComponent extends CSBaseComponent<CityListResponseData.CitySectionData> {

    protected static final int SPAN_COUNT = 4;
    private static final int FOLDED_ROWS = 2;

    protected TextView mTitleView;
    protected RecyclerView mRecyclerView;
    protected GridAdapter mGridAdapter;
    protected String mGroupTitle;

    @Override
    public int getLayoutResId() {
        return R.layout.commbiz_zenvelix_city_select_city_list_component_grid_type;
    }

    @Override
    public void onViewCreated(@NonNull View rootView) {
        mTitleView = rootView.findViewById(R.id.commbiz_zenvelix_city_select_city_component_title);
        mRecyclerView = rootView.findViewById(R.id.commbiz_zenvelix_city_select_city_list_component_grid_recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(getSpanSizeLookup(SPAN_COUNT));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(getItemDecoration(SPAN_COUNT, UIUtils.dip2px(mContext, 8)));
        mGridAdapter = new GridAdapter();
        mRecyclerView.setAdapter(mGridAdapter);
    }

    @Override
    public void onBindData(CityListResponseData.CitySectionData data, int position) {
        mGroupTitle = data == null ? null : data.title;
        mTitleView.setText(mGroupTitle);
        mTitleView.setVisibility(TextUtils.isEmpty(mGroupTitle) ? View.GONE : View.VISIBLE);
        mGridAdapter.setData(data);
        mGridAdapter.notifyDataSetChanged();
    }

    /** Spacing between cells: itemMargin left of every cell but the first of a row, and below each row. */
    protected RecyclerView.ItemDecoration getItemDecoration(final int spanCount, final int itemMargin) {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                outRect.left = position % spanCount == 0 ? 0 : itemMargin;
                outRect.bottom = itemMargin;
            }
        };
    }

    protected GridLayoutManager.SpanSizeLookup getSpanSizeLookup(int spanCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        };
    }

    /** Cells added to, or taken from, the folded count when the first cells are wider. */
    protected int getMaxNumOffset() {
        return 0;
    }

    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.CityHolder> {

        private final List<CityEntryData> mCities = new ArrayList<>();
        private boolean mNeedExpand = true;
        private boolean mExpanded;

        public void setNeedExpand(boolean needExpand) {
            mNeedExpand = needExpand;
        }

        public void setData(CityListResponseData.CitySectionData section) {
            mCities.clear();
            if (section != null && section.data != null) {
                mCities.addAll(section.data);
            }
        }

        /** The cities shown folded, not counting the "更多" cell. */
        int foldedCount() {
            return FOLDED_ROWS * SPAN_COUNT - 1 + getMaxNumOffset();
        }

        boolean isFolded() {
            return mNeedExpand && !mExpanded && mCities.size() > foldedCount() + 1;
        }

        @Override
        public int getItemCount() {
            return isFolded() ? foldedCount() + 1 : mCities.size();
        }

        @NonNull
        @Override
        public CityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setMaxLines(2);
            cell.setEllipsize(TextUtils.TruncateAt.END);
            cell.setTextSize(13);
            cell.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{Color.parseColor("#FF7300"), Color.parseColor("#0F131A")}));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#F2F3F5"));
            background.setCornerRadius(UIUtils.dip2px(parent.getContext(), 4));
            cell.setBackground(background);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    UIUtils.dip2px(parent.getContext(), 36)));
            return new CityHolder(cell);
        }

        @Override
        public void onBindViewHolder(@NonNull CityHolder holder, final int position) {
            final TextView cell = holder.cell;
            if (isFolded() && position == foldedCount()) {
                cell.setText("更多");
                cell.setSelected(false);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mExpanded = true;
                        notifyDataSetChanged();
                    }
                });
                return;
            }
            final CityEntryData city = mCities.get(position);
            cell.setText(city == null ? "" : city.getTitle());
            if (city != null && mCSProxy instanceof HotelCSProxy) {
                ((HotelCSProxy) mCSProxy).setHotelSelectState(cell, city, false);
            } else {
                cell.setSelected(city != null && mCSProxy != null && TextUtils.equals(city.getTitle(), mCSProxy.getSelectedText()));
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (city == null || mCSProxy == null) {
                        return;
                    }
                    CSUtils.uploadClickCityItemProps(v, getSpmC(), position, mCSProxy, city, mGroupTitle);
                    mCSProxy.onCityClick(city);
                }
            });
        }

        class CityHolder extends RecyclerView.ViewHolder {
            final TextView cell;

            CityHolder(TextView itemView) {
                super(itemView);
                cell = itemView;
            }
        }
    }
}
