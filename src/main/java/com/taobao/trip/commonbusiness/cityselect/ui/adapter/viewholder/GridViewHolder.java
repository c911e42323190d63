/*
 * Holds the subviews of one grid cell in the city list, looked up once by resource id when the
 * holder is built. The fields are public so binding code can read and set them directly, without
 * repeating the lookups on every bind.
 */
package com.taobao.trip.commonbusiness.cityselect.ui.adapter.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;

/**
 * All fields are filled in the constructor and never reassigned here. A missing id leaves the
 * matching field null.
 */
public class GridViewHolder extends RecyclerView.ViewHolder {

    public FrameLayout mItemView;               // 整个item
    public TextView mLeftTagView;               // 左边的提示
    public LinearLayout mNormalLayout;
    public AppCompatTextView mTitleView;               // 标题
    public TextView mSubTitleView;              // 副标题
    public View mMoreLayout;                    // 更多布局
    public TextView mRightTagView;              // 右边的提示

    /**
     * Found by its own multi-select id, which differs in pattern from the other single-select ids.
     */
    public TextView mMultipleCitySelectView;          //多城市选择时的右侧标签

    /**
     * The root cell view is looked up by id inside itemView, so mItemView can be a child of the
     * view passed in rather than that view itself.
     */
    public GridViewHolder(View itemView) {
        super(itemView);
        mLeftTagView = (TextView) itemView.findViewById(R.id.commbiz_zenvelix_city_select_city_list_component_grid_type_item_left_tag);
        mNormalLayout = (LinearLayout) itemView.findViewById(R.id.commbiz_zenvelix_city_select_city_list_component_grid_type_item_normal_layout);
        mTitleView = (AppCompatTextView) itemView.findViewById(R.id.commbiz_zenvelix_city_select_city_list_component_grid_type_item_title);
        mSubTitleView = (TextView) itemView.findViewById(R.id.commbiz_zenvelix_city_select_city_list_component_grid_type_item_subtitle);
        mMoreLayout = itemView.findViewById(R.id.commbiz_zenvelix_city_select_city_list_component_grid_type_item_more_layout);
        mRightTagView = (TextView) itemView.findViewById(R.id.commbiz_zenvelix_city_select_city_list_component_grid_type_item_right_tag);
        mItemView = (FrameLayout) itemView.findViewById(R.id.commbiz_zenvelix_city_select_city_list_component_grid_type_item);
        mMultipleCitySelectView = (TextView) itemView.findViewById(R.id.commbiz_zenvelix_city_multiple_select_city_list_component_grid_type_item_right_tag);
    }
}
