/*
 * Drives a RecyclerView of trip days: setTripPlan pulls the day list from a TripPlanNewData and
 * fills in an empty start time from the first day. Each bound row shows the plan's title for that
 * index and the day's city names. One index, currentPosition, marks the selected day, which is
 * drawn white with its divider hidden, while other rows get a light grey background and a visible
 * divider. Selection, reordering and POI additions only change state, and rows repaint through
 * refreshDay, refreshCurrentDay or refreshItems.
 */
package com.taobao.trip.journey.ui.module;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;

import java.util.Collections;
import java.util.List;

public class JourneyNewDayAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<DayPlanNewList> dayPlanList;
    private Context context;
    private TripPlanNewData tripPlan;
    private int currentPosition = 0;//当前选中的天序号 0 -》 day1

    public JourneyNewDayAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayViewHolder(inflater.inflate(R.layout.journey_new_day_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DayViewHolder viewHolder = (DayViewHolder) holder;

        // No bind happens before setTripPlan, since getItemCount is zero while the list is null;
        // tripPlan is dereferenced below for every non-null day.
        DayPlanNewList dayPlanNew = dayPlanList.get(position);
        if (dayPlanNew != null) {
            viewHolder.dayText.setText(tripPlan.titleInfo(position));
            viewHolder.citiesText.setText(dayPlanNew.getCityNames());
            viewHolder.setVisibility(View.VISIBLE);
            // Both the divider and the background depend on currentPosition, so they are
            // recomputed on every bind and follow the selection once rows are refreshed.
            viewHolder.lineView.setVisibility(currentPosition == position ? View.GONE : View.VISIBLE);
            viewHolder.itemLayout.setBackgroundColor(currentPosition == position ? Color.WHITE : Color.parseColor("#F7F7F7"));
            // The date is derived from the row index at each bind and stored on the day, so a day
            // moved by swapItem takes the date of its new slot once it is rebound.
            dayPlanNew.setCurrentDay(tripPlan.currentDate(position));
        }

    }

    @Override
    public int getItemCount() {
        return dayPlanList != null ? dayPlanList.size() : 0;
    }

    public class DayViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView dayText;
        public TextView citiesText;
        public View lineView;
        public LinearLayout itemLayout;

        public DayViewHolder(View view) {
            super(view);
            rootView = view;
            dayText = rootView.findViewById(R.id.journey_new_plan_day);
            citiesText = rootView.findViewById(R.id.journey_new_plan_cities);
            lineView = rootView.findViewById(R.id.journey_new_plan_line);
            itemLayout = rootView.findViewById(R.id.journey_new_day_item_layout);
        }

        public void setLineVisibility(int visibility) {
            if (lineView != null) {
                lineView.setVisibility(visibility);
            }
        }

        public void setVisibility(int anInt) {
            if (rootView != null) {
                rootView.setVisibility(anInt);
            }
        }
    }

    // 设置行程数据
    public void setTripPlan(TripPlanNewData tripPlan) {
        // tripPlan must be non-null; the list is read before fixStartTime, which needs it to find
        // the first day.
        this.tripPlan = tripPlan;
        this.dayPlanList = tripPlan.getDayPlanList();
        fixStartTime();
    }

    // 设置当前选中day
    public void setCurrentPosition(int position) {
        // Only stores the index; the highlight is computed in onBindViewHolder, so rows change
        // colour only after a refresh such as refreshItems.
        this.currentPosition = position;
    }

    // 刷新选中的day
    public void refreshCurrentDay() {
        refreshDay(currentPosition);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    // 刷新某一天
    public void refreshDay(int dayPosition) {
        // Negative or out-of-range indices are ignored; otherwise the day's city names are
        // recomputed before the row is rebound, so the new text is shown.
        if (dayPlanList != null && dayPosition < getItemCount() && dayPosition >= 0) {
            dayPlanList.get(dayPosition).updateCityName();
            notifyItemChanged(dayPosition);
        }
    }

    public void refreshItems() {
        notifyItemRangeChanged(0, getItemCount());
    }

    public void swapItem(int fromPosition, int toPosition) {
        // Reorders the backing list only, without notifying; rows show the new order after a later
        // notify.
        Collections.swap(dayPlanList, fromPosition, toPosition);
    }

    public String getCurrentDate() {
        if (tripPlan != null) {
            return tripPlan.simpleDate(getCurrentPosition());
        }
        return null;
    }

    public String getRecommendDestTips2() {
        // Returns an empty string, never null, when the selection is out of range or the list is
        // unset.
        if (dayPlanList != null && currentPosition < getItemCount() && currentPosition >= 0) {
            return dayPlanList.get(currentPosition).getRecommendDestTips();
        }
        return "";
    }


    public void addPoiToDay(PlayNewPoi poi, int dayPosition) {
        if (dayPlanList != null && dayPosition < getItemCount() && dayPosition >= 0) {
            DayPlanNewList dayPlan = dayPlanList.get(dayPosition);
            dayPlan.addPoiItem(poi);
            refreshCurrentDay();
        }
    }

    // 没有开始时间时取第一天的日期
    private void fixStartTime() {
        // Runs only when the plan has no start time and at least one day exists; e.g. with days
        // [A, B], the start time becomes A.standDay().
        if (tripPlan != null && TextUtils.isEmpty(tripPlan.getStartTime())) {
            if (dayPlanList != null && dayPlanList.size() > 0) {
                DayPlanNewList dayPlan = dayPlanList.get(0);
                tripPlan.setStartTime(dayPlan.standDay());
            }
        }
    }

    public interface OnDragCallback {

    }
}
