/*
 * Builds the filter panel entirely in code: each group becomes a vertical block with its name as
 * the title and a horizontal row of tappable choices under it. setData copies only the list, so
 * the group and choice beans stay shared with the caller. A tap flips the shared ItemsBean's
 * selected flag and recolours just that choice, and nothing is called back. Whoever owns the beans
 * reads the flags later. Call setSpmbAndPageName before rows bind, since each choice's click spm
 * is fixed when its row binds.
 */
package com.taobao.trip.commonbusiness.commonrate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.commonbusiness.commonrate.bean.PictureRateListReview;
import com.taobao.trip.commonbusiness.commonrate.utils.RateUserTrackUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter panel of the rate list: each group shows its title and its choices; a tap picks or
 * drops a choice (several may be picked), and the panel's OK applies them.
 */
public class FilterPanelListAdapter extends RecyclerView.Adapter<FilterPanelListAdapter.GroupHolder> {

    /**
     * Picked choices are drawn orange and unpicked ones dark grey; group titles always use
     * NORMAL_COLOR.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#FF8C00");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    private final Context mContext;
    private final List<PictureRateListReview.FilterBean.FiltersBean> mData = new ArrayList<>();
    /**
     * Null until setSpmbAndPageName runs; string concatenation then writes the word "null" into
     * each spm.
     */
    private String mSpmB;

    public FilterPanelListAdapter(Context context) {
        mContext = context;
    }

    /** The page's spm b for the choices' click tracking; the page name is not tracked here. */
    public void setSpmbAndPageName(String spmB, String pageName) {
        mSpmB = spmB;
    }

    public void setData(List<PictureRateListReview.FilterBean.FiltersBean> data) {
        // Clearing first means a null argument leaves the panel empty rather than keeping the old
        // groups.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is only an empty vertical container; its title and choices are rebuilt on
        // every bind.
        LinearLayout group = new LinearLayout(mContext);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = dp(12);
        // 12dp on the top and sides but none at the bottom, so stacked groups are separated only
        // by the next group's top padding.
        group.setPadding(padding, padding, padding, 0);
        return new GroupHolder(group);
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        final PictureRateListReview.FilterBean.FiltersBean filter = mData.get(position);
        LinearLayout group = (LinearLayout) holder.itemView;
        // Holders are recycled, so without this the title and choices of a previously bound group
        // would remain above the new ones.
        group.removeAllViews();
        TextView title = new TextView(mContext);
        title.setText(filter.getName());
        title.setTextColor(NORMAL_COLOR);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        group.addView(title);
        LinearLayout choices = new LinearLayout(mContext);
        choices.setOrientation(LinearLayout.HORIZONTAL);
        group.addView(choices);
        // A group whose items list is null still shows its title and an empty choice row.
        if (filter.getItems() == null) {
            return;
        }
        for (int i = 0; i < filter.getItems().size(); i++) {
            final PictureRateListReview.FilterBean.FiltersBean.ItemsBean item = filter.getItems().get(i);
            final TextView choice = new TextView(mContext);
            choice.setText(item.getName());
            choice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            choice.setPadding(dp(10), dp(6), dp(10), dp(6));
            choice.setTextColor(item.isSelected() ? SELECTED_COLOR : NORMAL_COLOR);
            // For example, spmB "abc", group position 2 and choice index 0 give
            // "181.abc.rate_filter.item_2_0".
            final String spm = "181." + mSpmB + ".rate_filter.item_" + position + "_" + i;
            choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RateUserTrackUtil.uploadClick(v, "filter_item", spm);
                    // Only this choice is toggled and none of its siblings are cleared, so any
                    // number in a group may be on. Only this view is recoloured, with no notify
                    // call.
                    item.setSelected(!item.isSelected());
                    choice.setTextColor(item.isSelected() ? SELECTED_COLOR : NORMAL_COLOR);
                }
            });
            choices.addView(choice);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Converts dp to pixels and truncates the result. At density 2.75, 10dp is 27.5 and becomes
     * 27.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        GroupHolder(View itemView) {
            super(itemView);
        }
    }
}
