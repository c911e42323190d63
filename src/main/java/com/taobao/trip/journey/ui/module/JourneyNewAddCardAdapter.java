/*
 * BaseAdapter that shows each AddCardNewInfo in cardInfos as a rounded image loaded from its icon
 * URL, with its name as the title. setCardInfos only swaps the list reference, so
 * notifyDataSetChanged is needed before the list view shows new data. getCount reports zero until
 * a list is set. Each method except the constructor first defers to the static ISurgeon hook under
 * its own key.
 */
package com.taobao.trip.journey.ui.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.roundrect.ZenvelixRoundCornerImageView;
import com.zenvelix.fast.R;

import java.util.ArrayList;

public class JourneyNewAddCardAdapter extends BaseAdapter {
    private static transient ISurgeon $surgeonFlag;
    private Context context;
	private ArrayList<AddCardNewInfo> cardInfos;
	
	public JourneyNewAddCardAdapter(Context context){
		this.context = context;
	}
	

	/**
	 * @param cardInfos the cardInfos to set
	 */
	public void setCardInfos(ArrayList<AddCardNewInfo> cardInfos) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			surgeon.surgeon$dispatch("1", new Object[]{this, cardInfos});
			return;
		}
		this.cardInfos = cardInfos;
	}



	@Override
	public int getCount() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this});
		}
		if(cardInfos != null){
			return cardInfos.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			return surgeon.surgeon$dispatch("3", new Object[]{this, position});
		}
		// Returns null instead of throwing when no list is set or the position is past the end.
		if(cardInfos == null || cardInfos.size() == 0|| position >= cardInfos.size()){
			return null;
		}
		return cardInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			return (Long) surgeon.surgeon$dispatch("4", new Object[]{this, position});
		}
		// The position itself serves as the id, so ids change whenever the list is reordered or
		// replaced.
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			return (View) surgeon.surgeon$dispatch("5", new Object[]{this, position, convertView, parent});
		}
		AddCardViewHolder holder = null;
		// A new row is inflated with attachToRoot false, and its two child views are cached in the
		// tag; a reused row takes the holder back from the tag, which depends on every convertView
		// having been built here.
		if(convertView == null){
			holder = new AddCardViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.journey_new_add_card_item_layout, parent, false);
			holder.pic = (ZenvelixRoundCornerImageView)convertView.findViewById(R.id.journey_new_add_card_item_pic);
			holder.title = (TextView)convertView.findViewById(R.id.journey_new_add_card_item_tv);
			convertView.setTag(holder);
		}else{
			holder = (AddCardViewHolder)convertView.getTag();
		}
		if(cardInfos != null){
			AddCardNewInfo info = cardInfos.get(position);
			// A null entry leaves a recycled row showing whatever it last displayed.
			if(info != null){
				holder.pic.setImageUrl(info.getIcon());
				holder.title.setText(info.getName());
			}
		}
		
		return convertView;
	}
	
	
	/**
	 * Stored as the row view's tag so that binding skips repeated findViewById lookups.
	 */
	private class AddCardViewHolder  {
		public ZenvelixRoundCornerImageView pic;
		public TextView title;
	}
}
