/*
 * RecyclerView adapter that shows each DayCityInfo as one line of text holding the city name, and
 * maps a position back to a city id through getCityId. setCityList and setData do the same thing:
 * each replaces the list reference without notifying, so the caller refreshes the view afterwards.
 * Every method other than the constructors first offers the call to the static ISurgeon hook. The
 * two setters use different keys, so the hook can intercept each one separately.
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

public class JourneyNewCityAdapter extends RecyclerView.Adapter {
    private static transient ISurgeon $surgeonFlag;

    private Context context;
	private List<DayCityInfo> cityInfos;

	public JourneyNewCityAdapter(Context context){
		this.context = context;

	}
	/**
	 * @param cityInfos the cityInfos to set
	 */
	public void setCityList(List<DayCityInfo> cityInfos) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			surgeon.surgeon$dispatch("1", new Object[]{this, cityInfos});
			return;
		}
		this.cityInfos = cityInfos;
	}

	/**
	 * @param cityInfos the cityInfos to set
	 */
	public void setData(List<DayCityInfo> cityInfos) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{this, cityInfos});
			return;
		}
		this.cityInfos = cityInfos;
	}



	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		DayCityInfoViewHolder viewHolder = (DayCityInfoViewHolder)holder;
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			surgeon.surgeon$dispatch("4", new Object[]{this, viewHolder, position});
			return;
		}
		// Binding is requested only for positions below getItemCount, which is 0 while cityInfos
		// is null, so the list is set whenever this line runs.
		DayCityInfo info = cityInfos.get(position);
		viewHolder.cityText.setText(info.getCityName());

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			return (DayCityInfoViewHolder) surgeon.surgeon$dispatch("3", new Object[]{this, parent, viewType});
		}
		// The item view is inflated against the parent with attachToRoot false, so RecyclerView
		// attaches it itself.
		return new DayCityInfoViewHolder( LayoutInflater.from(context).inflate(R.layout.journey_item_hint_city, parent, false));
	}

	public class DayCityInfoViewHolder extends RecyclerView.ViewHolder
	{
		public TextView cityText;
		public DayCityInfoViewHolder(View  view)
		{
			super(view);
			cityText = (TextView) view.findViewById(R.id.journey_hint_text);
		}
	}

	@Override
	public int getItemCount() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
		}
		if(cityInfos != null){
			return cityInfos.size();
		}
		return 0;
	}

	public String getCityId(int position){
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			return (String) surgeon.surgeon$dispatch("6", new Object[]{this, position});
		}
		// Out-of-range positions, including -1 for RecyclerView.NO_POSITION, and null entries
		// return null instead of throwing, so callers must handle null.
		if(cityInfos != null && position < getItemCount() && position >= 0){
			DayCityInfo info = cityInfos.get(position);
			if(info!= null){

				return info.getCityId();
			}

		}
		return null;
	}
}
