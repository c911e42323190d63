/*
 * Shows a horizontal row of tab items from a PoiPlayAroundTabBarBean and reports clicks to an
 * OnPoiPlayAroundTabBarItemClickListener. The bean's selected position is marked with bold black
 * text and a visible flag. setBarData picks a layout mode from itemNum, then getBarItem inflates
 * each item, sizes it by that mode and enables or blocks scrolling. Clicking an item writes its
 * index straight into the shared bean's selectedPos, and changePos then restyles every child by
 * position.
 */
package com.taobao.trip.destination.poi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.destination.poi.interfaces.OnPoiPlayAroundTabBarItemClickListener;
import com.taobao.trip.destination.poi.model.PoiPlayAroundTabBarBean;
import com.taobao.trip.destination.poi.utils.ScreenUtils;

import java.util.List;

public class PoiPlayAroundTabBar extends HorizontalScrollView {
    private LinearLayout tabContainer;
    private HorizontalScrollView rootScrollView;

    public PoiPlayAroundTabBar(Context context) {
        super(context);
        initView();

    }

    /**
     * A touch listener that returns true consumes the event, so the scroll view can't be dragged;
     * returning false lets it scroll. Each call replaces the previous listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setScrollEnabled(boolean enabled) {
        //拦截触摸事件以控制是否可滑动
        rootScrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //事件拦截
                return !enabled;
            }
        });
    }

    private void initView() {
        // Inflating with this as the parent attaches the layout to the bar and returns the bar, so
        // rootScrollView refers to this view.
        rootScrollView = (HorizontalScrollView) inflate(getContext(), R.layout.destination_poi_play_around_tab_bar, this);
        tabContainer = rootScrollView.findViewById(R.id.ll_bottom_tab_bar);
        rootScrollView.setHorizontalScrollBarEnabled(false);


    }

    public PoiPlayAroundTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PoiPlayAroundTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    PoiPlayAroundTabBarBean barData;

    OnPoiPlayAroundTabBarItemClickListener itemClickListener;

    public void clickBarItem(OnPoiPlayAroundTabBarItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private int itemLayoutMode;

    public PoiPlayAroundTabBarBean getBarData() {
        return barData;
    }

    public int getSelectedPosition() {
        // Falls back to 0 when no data has been set.
        return barData != null ? barData.selectedPos : 0;
    }

    public PoiPlayAroundTabBarBean.BottomTabBarItemBean getItemData() {
        return null;
    }


    public void setBarData(PoiPlayAroundTabBarBean barData) {
        // Null data or an empty item list is ignored and the current bar is left as it is. Items
        // are appended; existing children of tabContainer are not removed.
        if (barData != null && !CollectionUtils.isEmpty(barData.itemList)) {
            this.barData = barData;
            int itemSize = barData.itemNum;
            //如果数量不超过5，不滚动
            if (itemSize <= 5) {
                itemLayoutMode = 1;
            } else {
                //可滚动
                itemLayoutMode = 0;

            }
            List<PoiPlayAroundTabBarBean.BottomTabBarItemBean> itemDataList = barData.itemList;
            for (int i = 0; i < itemDataList.size(); i++) {
                View item = getBarItem(i);
                tabContainer.addView(item);

            }

        }
    }


    private View getBarItem(int pos) {
        List<PoiPlayAroundTabBarBean.BottomTabBarItemBean> itemDataList = barData.itemList;
        View item = inflate(getContext(), R.layout.destination_poi_play_around_bar_item, null);
        TextView title = item.findViewById(R.id.tv_item_title);
        ImageView flag = item.findViewById(R.id.iv_item_selected_label);
        LinearLayout.LayoutParams params;
        // Fixed mode blocks scrolling and splits the screen width minus 24dp. Example: a 1080px
        // screen at density 3 with itemNum 4 gives (1080 - 72) / 4 = 252px per item.
        if (itemLayoutMode == 1) {
            setScrollEnabled(false);

            int width = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(getContext(), 24)) / barData.itemNum;
            params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            setScrollEnabled(true);
            // Scrolling mode uses a fixed 80dp item width.
            params = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), 80), LinearLayout.LayoutParams.MATCH_PARENT);
        }
        title.setText(itemDataList.get(pos).title);
        title.setTextColor(Color.parseColor("#666666"));
        item.setLayoutParams(params);
        item.setTag(pos);
        // Only the preselected item is styled here; the others keep the gray normal style set
        // above.
        if (barData.selectedPos == pos) {
            title.setTextColor(Color.BLACK);
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            flag.setVisibility(View.VISIBLE);
        }
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //已选中则不处理
                if (barData.selectedPos == (int) v.getTag()) {
                    return;
                }
                // selectedPos is updated before changePos and the callback, so both see the new
                // index.
                barData.selectedPos = (int) v.getTag();
                changePos(v);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(barData.selectedPos);
                }

            }
        });
        return item;
    }

    /**
     * 切换选中逻辑
     */
    private void changePos(View v) {

        // Relies on each child being a LinearLayout with the title at index 0 and the flag at
        // index 1, and on child i matching tag i from getBarItem. It stops at the first child
        // missing either view.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            if (tabContainer.getChildAt(i) == null) {
                return;
            }
            LinearLayout itemLayout = (LinearLayout) tabContainer.getChildAt(i);

            if (itemLayout.getChildAt(0) == null || itemLayout.getChildAt(1) == null) {
                return;
            }

            if (i == (int) v.getTag()) {
                TextView tv = (TextView) itemLayout.getChildAt(0);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv.setTextColor(Color.BLACK);
                View flag = itemLayout.getChildAt(1);
                flag.setVisibility(View.VISIBLE);
            } else {
                TextView tv2 = (TextView) itemLayout.getChildAt(0);
                tv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv2.setTextColor(Color.parseColor("#666666"));
                View flag = itemLayout.getChildAt(1);
                // INVISIBLE keeps the flag's space, so the items don't shift.
                flag.setVisibility(View.INVISIBLE);

            }
        }
    }
}
