/*
 * Lists the sort choices, one TextView row per ItemsBean, and keeps exactly one of them picked. A
 * tap marks the tapped bean selected, clears every other bean in mData, redraws all rows, and only
 * then calls the listener, so the listener already sees the new flags. setData copies the list but
 * shares the beans, so the selection is visible in the caller's data.
 */
package com.taobao.trip.commonbusiness.commonrate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.commonbusiness.commonrate.bean.PictureRateListReview;
import com.taobao.trip.commonbusiness.commonrate.utils.RateUserTrackUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The sort panel of the rate list: one row a sort choice; a tap picks it (and only it) and tells
 * the listener at once.
 */
public class RankPanelListAdapter extends RecyclerView.Adapter<RankPanelListAdapter.ItemHolder> {

    private static final int SELECTED_COLOR = Color.parseColor("#FF8C00");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    private final Context mContext;
    private final List<PictureRateListReview.FilterBean.FiltersBean.ItemsBean> mData = new ArrayList<>();
    /**
     * Optional; while it is null, a tap still updates the selection and redraws the rows.
     */
    private OnFilterSelectedListener mSelectedListener;
    private String mSpmB;

    public RankPanelListAdapter(Context context) {
        mContext = context;
    }

    public void setmSelectedListener(OnFilterSelectedListener listener) {
        mSelectedListener = listener;
    }

    /** The page's spm b for the choices' click tracking; the page name is not tracked here. */
    public void setSpmbAndPageName(String spmB, String pageName) {
        mSpmB = spmB;
    }

    public void setData(List<PictureRateListReview.FilterBean.FiltersBean.ItemsBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a single TextView with 12dp padding on every side and 14sp text; its text
        // and colour are set on bind.
        TextView row = new TextView(mContext);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return new ItemHolder(row);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final PictureRateListReview.FilterBean.FiltersBean.ItemsBean item = mData.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(item.getName());
        // The colour is set from the bean on every bind because a recycled row may still carry
        // another choice's colour.
        row.setTextColor(item.isSelected() ? SELECTED_COLOR : NORMAL_COLOR);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. For example, spmB "abc" at position 3
                // gives "181.abc.rate_rank.item_3".
                RateUserTrackUtil.uploadClick(v, "rank_item", "181." + mSpmB + ".rate_rank.item_" + position);
                for (PictureRateListReview.FilterBean.FiltersBean.ItemsBean other : mData) {
                    // Compares by identity, so only the tapped object ends up selected even when
                    // two beans have the same name.
                    other.setSelected(other == item);
                }
                // The whole list is redrawn because the previously picked row also needs its
                // colour reset.
                notifyDataSetChanged();
                if (mSelectedListener != null) {
                    mSelectedListener.onFilterSelected();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
