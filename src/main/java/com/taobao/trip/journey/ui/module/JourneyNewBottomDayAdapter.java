/*
 * RecyclerView adapter for a row of day labels, one per DayPlanNewList. Each label is built from
 * the day-number format string. The item at selectedIndex is drawn in the tip color and every
 * other item in the day color. The caller sets the plans and the selection; neither setter
 * notifies the RecyclerView, so refreshItems or another notify call is needed to rebind after a
 * change. getPoiCount reports how many POIs a given day holds. Each adapter method first checks
 * the static ISurgeon hook under its own key.
 */
package com.taobao.trip.journey.ui.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import java.util.List;

public class JourneyNewBottomDayAdapter extends RecyclerView.Adapter {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Position of the highlighted day. It defaults to the first day and is not compared against
     * the size of dayPlans.
     */
    private int selectedIndex = 0;
	private Context context;
	private List<DayPlanNewList > dayPlans;
	private int tipTextColor ;
	private int dayTextColor ;
	private String dayFormat;


	public JourneyNewBottomDayAdapter(Context context){
		this.context = context;
		// Both colors and the format string are resolved once at construction, so later changes to
		// the context's resources are not picked up.
		tipTextColor = this.context.getResources().getColor(R.color.journey_arrange_tip_text_color);
		dayTextColor = this.context.getResources().getColor(R.color.journey_daylist_textcolor);
		dayFormat = this.context.getString(R.string.journey_botton_day_no);
	}

	@Override
	public int getItemCount() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
		}
		if(dayPlans != null){
			return dayPlans.size();
		}
		return 0;
	}

	public class DayViewHolder extends RecyclerView.ViewHolder
	{
		public TextView dayDesText;
		public DayViewHolder(View  view)
		{
			super(view);
            dayDesText = (TextView) view.findViewById(R.id.button_day_des_tv);
		}
	}


	/**
	 * 每天下面的poi数量
	 */
	public int getPoiCount(int dayIndex){
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			return (Integer) surgeon.surgeon$dispatch("6", new Object[]{this, dayIndex});
		}
		// A null day gives 0. DayPlanNewList.getPoiList creates an empty list on demand, so a day
		// without POIs also gives 0 and gets a list allocated as a side effect.
		if(dayPlans != null && dayPlans.get(dayIndex) != null && dayPlans.get(dayIndex).getPoiList()!=null){
			return dayPlans.get(dayIndex).getPoiList().size();
		}
		return 0;
	}
	/**
	 * @return the selectedIndex
	 */
	public int getSelectedIndex() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7")) {
			return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
		}
		return selectedIndex;
	}


	public void refreshItems(){
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			surgeon.surgeon$dispatch("5", new Object[]{this});
			return;
		}
		// Rebinds every current position, which is enough to recolor the items after
		// setSelectedIndex; it does not announce insertions or removals.
		notifyItemRangeChanged(0, getItemCount());
	}
	/**
	 * @param dayPlans the dayPlans to set
	 */
	public void setDayPlans(List<DayPlanNewList> dayPlans) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			surgeon.surgeon$dispatch("1", new Object[]{this, dayPlans});
			return;
		}
		this.dayPlans = dayPlans;
		
	}
	/**
	 * @param selectedIndex the selectedIndex to set
	 */
	public void setSelectedIndex(int selectedIndex) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "8")) {
			surgeon.surgeon$dispatch("8", new Object[]{this, selectedIndex});
			return;
		}
		this.selectedIndex = selectedIndex;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast runs before the hook check, so a holder of another type fails even when the
		// call would be forwarded.
		DayViewHolder viewHolder = (DayViewHolder)holder;
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3", new Object[]{this, viewHolder, position});
			return;
		}
		int index = position;
		if(index  == selectedIndex){
			viewHolder.dayDesText.setTextColor(tipTextColor);
		}else{
			viewHolder.dayDesText.setTextColor(dayTextColor);
		}
		// Labels are 1-based: position 2 passes 3 into dayFormat.
		viewHolder.dayDesText.setText(String.format(dayFormat,index+1));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			return (DayViewHolder) surgeon.surgeon$dispatch("2", new Object[]{this, parent, viewType});
		}
		// The parent supplies the layout params, but attachToRoot is false because RecyclerView
		// attaches item views itself.
		return new DayViewHolder(LayoutInflater.from(context).inflate(R.layout.journey_button_day_listitem, parent, false));
	}
}
