/*
 * Shows filter options as list rows, one OrderFilterListItemBean per row, drawn as a title whose
 * background marks whether the option is selected. The adapter keeps the list it was given rather
 * than a copy, so changes the caller makes to that list appear the next time the owning list view
 * asks for rows. Each method first asks InstrumentAPI whether $surgeonFlag handles its key, and if
 * so returns that dispatch result instead of running its own body.
 */
package com.taobao.trip.ultronbusiness.orderlist.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.ultronbusiness.orderlist.bean.OrderFilterListItemBean;

import java.util.ArrayList;
import java.util.List;

public class OrderListFilterAdapter extends BaseAdapter{
	private static transient ISurgeon $surgeonFlag;
	/**
	 * The constructor replaces this empty list with its argument, so the list passed in must not
	 * be null because getCount calls size on it directly.
	 */
	private List<OrderFilterListItemBean> items = new ArrayList<OrderFilterListItemBean>();
	private Context context;

	public OrderListFilterAdapter(List<OrderFilterListItemBean> list,Context context){
		this.items = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		if(InstrumentAPI.support($surgeonFlag,"1")){
			return (Integer)$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
		}

		return items.size();
	}

	@Override
	public Object getItem(int position) {
			if(InstrumentAPI.support($surgeonFlag,"2")){
				return $surgeonFlag.surgeon$dispatch("2",new Object[]{this,position});
			}

			return items.get(position);
	}

	@Override
	public long getItemId(int position) {
			if(InstrumentAPI.support($surgeonFlag,"3")){
				return (Long)$surgeonFlag.surgeon$dispatch("3",new Object[]{this,position});
			}

			// Ids are the row positions, so an item's id changes if the list is reordered.
			return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(InstrumentAPI.support($surgeonFlag,"4")){
			return (View)$surgeonFlag.surgeon$dispatch("4",new Object[]{this,position,convertView,parent});
		}

		ViewHolder holder = null;
		// A recycled convertView already carries its ViewHolder as its tag, so inflation and
		// findViewById run only when a row is first created.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.order_center_filter_list_item, parent,false);
			holder.titleView = (TextView)convertView.findViewById(R.id.order_filter_item_title);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		// A null entry still yields a row, but the row keeps the title and background of whatever
		// item the recycled view showed last.
		if(items.get(position) != null){
			holder.titleView.setText(items.get(position).title);
			if(items.get(position).isSelected){
				holder.titleView.setBackgroundResource(R.drawable.order_center_bg_filter_item_selected);
			}else{
				holder.titleView.setBackgroundResource(R.drawable.order_center_bg_filter_item_normal);
			}
		}
		return convertView;
	}

	private class ViewHolder{
		private TextView titleView;
	}
}
