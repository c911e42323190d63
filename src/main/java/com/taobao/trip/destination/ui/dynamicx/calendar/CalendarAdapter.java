/*
 * Shows a horizontal row of calendar tabs from a fastjson array whose items carry "name", "desc"
 * and an integer "id", with one tab marked by selectedIndex. Each bind sets margins, texts and the
 * selected or normal colors on the tab's BackSelectDrawable background, and records an exposure.
 * It also asks the listener to scroll the selected tab into full view when that tab is clipped. A
 * click on a different tab redraws the list, reports the new and previous ids to the
 * ICalendarSelect listener, and records a click. The color fields stay 0 until setColors is
 * called.
 */
package com.taobao.trip.destination.ui.dynamicx.calendar;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.trip.destination.poi.utils.ScreenUtils;
import com.taobao.trip.destination.ui.dynamicx.TripUserTrackUtil;

import mivevan.android.uniapi.UniApi;

import app.util.StringBuilderFactory2;

public class CalendarAdapter extends RecyclerView.Adapter {
    private JSONArray data;

    /**
     * Position of the selected tab in data. It must be a valid index whenever any item is bound,
     * because every bind reads the selected item's id.
     */
    protected int selectedIndex = 0;
    private ICalendarSelect selectListener;

    private int normalTextColor;
    private int selectedTextColor;
    private int normalBackgroundColor;
    private int selectedBackgroundColor;

    public CalendarAdapter(ICalendarSelect selectListener) {
        this.selectListener = selectListener;
    }


    /**
     * Relies on the background set in onCreateViewHolder being a BackSelectDrawable. setPaintColor
     * runs after setSelected, so the configured colors replace the fixed ones that setSelected
     * chooses.
     */
    private void updateItemState(RecyclerView.ViewHolder holder, boolean isChecked) {
        BackSelectDrawable backSelectDrawable = (BackSelectDrawable) holder.itemView.getBackground();
        backSelectDrawable.setSelected(isChecked);
        CalendarHolder calendarHolder = (CalendarHolder) holder;
        if (isChecked) {
            backSelectDrawable.setPaintColor(selectedBackgroundColor);
            calendarHolder.titleView.setTextColor(selectedTextColor);
            calendarHolder.subTitleView.setTextColor(selectedTextColor);
            ((CalendarHolder) holder).titleView.setTypeface(Typeface.DEFAULT_BOLD);
            ((CalendarHolder) holder).subTitleView.setTypeface(Typeface.DEFAULT_BOLD);

        } else {
            ((CalendarHolder) holder).titleView.setTypeface(Typeface.DEFAULT);
            ((CalendarHolder) holder).subTitleView.setTypeface(Typeface.DEFAULT);
            backSelectDrawable.setPaintColor(normalBackgroundColor);
            calendarHolder.titleView.setTextColor(normalTextColor);
            calendarHolder.subTitleView.setTextColor(normalTextColor);
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public void setData(JSONArray data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * colors传入颜色顺序为 文字未选中、文字选中、背景未选中、背景选中
     */
    public void setColors(String colors) {
        // The position in the comma list decides the slot, e.g. "#333333,#000000,#F7F8FA,#FFDD00".
        // Entries past the fourth are ignored. An entry that fails to parse is logged and leaves
        // its slot unchanged, and later entries are still read.
        String[] colorArr = colors.split(",");
        for (int i = 0; i < colorArr.length; ++i) {
            try {
                if (i == 0) {
                    normalTextColor = Color.parseColor(colorArr[i]);
                } else if (i == 1) {
                    selectedTextColor = Color.parseColor(colorArr[i]);
                } else if (i == 2) {
                    normalBackgroundColor = Color.parseColor(colorArr[i]);
                } else if (i == 3) {
                    selectedBackgroundColor = Color.parseColor(colorArr[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {
            JSONObject item = data.getJSONObject(position);

            // Id of the tab that was selected when this item was bound. The click listener reports
            // it as the previous id.
            int curid = data.getJSONObject(selectedIndex).getIntValue("id");

            CalendarHolder calendarHolder = (CalendarHolder) holder;

            View itemView = calendarHolder.itemView;
            // Only the first tab gets the 24-unit leading margin. The else branch resets the
            // margin to 0 because a recycled view may come from position 0. Both params types are
            // handled because onCreateViewHolder sets LinearLayout params, while RecyclerView may
            // substitute its own when it attaches the view.
            if (position == 0) {
                if (itemView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) itemView.getLayoutParams());
                    lp.leftMargin = ScreenUtils.scaleWidth(itemView.getContext(), 24);
                    itemView.setLayoutParams(lp);
                } else if (itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                    final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    lp.leftMargin = ScreenUtils.scaleWidth(itemView.getContext(), 24);
                    itemView.setLayoutParams(lp);
                }
            } else {
                if (itemView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) itemView.getLayoutParams());
                    lp.leftMargin = 0;
                    itemView.setLayoutParams(lp);
                } else if (itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                    final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    lp.leftMargin = 0;
                    itemView.setLayoutParams(lp);
                }
            }

            String title = item.getString("name");
            // An empty name or desc leaves the view's previous text, which on a recycled view
            // belongs to another tab.
            if (!TextUtils.isEmpty(title)) {
                calendarHolder.titleView.setText(title);
            }
            String subTitle = item.getString("desc");
            if (!TextUtils.isEmpty(subTitle)) {
                calendarHolder.subTitleView.setText(subTitle);
            }
            if (position == selectedIndex) {
                updateItemState(holder, true);
            } else {
                updateItemState(holder, false);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the already selected tab only reassigns the same index.
                    if (selectedIndex != position) {
                        // The rebind this requests happens on a later layout pass, after
                        // selectedIndex is updated below, so the clicked tab is drawn as selected.
                        notifyDataSetChanged();
                        int selectId = item.getIntValue("id");
                        selectListener.calendarItemSelect(selectId, curid, position);
                        // tab_1、2等
                        String bizCode = StringBuilderFactory2.create("181.13324987.dx_guide_calendar.tab_").append(position + 1).toString();
                        TripUserTrackUtil.getInstance().trackClick(v, "dx_guide_calendar", null, bizCode);
                    }
                    selectedIndex = position;
                }
            });
            //增加滚动逻辑
            if (selectedIndex == position) {
                Rect rect = new Rect();
                itemView.getGlobalVisibleRect(rect);  //获取的是itemView在屏幕的可视区域
                int realWidth = rect.right - rect.left;//得到屏幕上的真实宽度
                if (realWidth < itemView.getWidth()) {//如果实际宽度比内容宽度小，则认为是不完全可见
                    if (selectListener != null) {
                        selectListener.scrollyToVisiblePostion(position);
                    }
                }
            }
            // tab_1、2等
            String bizCode = "tab_" + (position + 1);
            // Position 1 sends the exposure "181.13324987.dx_guide_calendar.tab_2" with no extra
            // args.
            TripUserTrackUtil.getInstance().trackExposureWithPrefix(holder.itemView, "dx_guide_calendar", bizCode, null, "181.13324987.");
        } catch (
                Exception e) {
            // Any failure while binding, such as a selectedIndex outside data, is logged and
            // leaves the holder partly updated.
            UniApi.getLogger().e("CalendarAdapter", e);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.i("CalendarAdapter", "onCreateViewHolder");
        // With a null root, attachToRoot is ignored and no parent params are applied. That is why
        // the scaled width of 147 and right margin of 18 are set explicitly below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_calendar_item, null, true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.scaleWidth(parent.getContext(), 147),
                ViewGroup.LayoutParams.MATCH_PARENT);

        layoutParams.rightMargin = ScreenUtils.scaleWidth(parent.getContext(), 18);
        view.setLayoutParams(layoutParams);
        BackSelectDrawable backSelectDrawable = new BackSelectDrawable();
        // Starts unselected; onBindViewHolder applies the real state and colors.
        backSelectDrawable.setSelected(false);
        view.setBackgroundDrawable(backSelectDrawable);
        return new CalendarHolder(view);
    }

    public void setSelectIndex(int selectIndex) {
        selectedIndex = selectIndex;
    }

    /**
     * Caches the two text views so that binding does not search the view tree each time.
     */
    static class CalendarHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView subTitleView;

        public CalendarHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            subTitleView = itemView.findViewById(R.id.sub_title);
        }
    }

    /**
     * Implemented by the list's owner. calendarItemSelect receives the clicked item's id, the
     * previously selected item's id and the clicked position.
     */
    public interface ICalendarSelect {
        void calendarItemSelect(int selectId, int preId, int selectIndex);

        void scrollyToVisiblePostion(int position);
    }

}
