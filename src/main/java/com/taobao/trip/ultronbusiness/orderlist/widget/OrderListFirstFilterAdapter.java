/*
 * Backs a RecyclerView of first-level filter options, where each row shows a title and a check
 * icon that is visible only for the selected item. onCreateViewHolder inflates rows into
 * BViewHolder instances. onBindViewHolder fills them and hands each one the current click listener
 * and position, and BViewHolder.onClick forwards taps to that listener. Holders copy the listener
 * when they are bound, so a listener set after rows are bound reaches them only when they are
 * bound again. Each method checks $surgeonFlag through InstrumentAPI before running its body.
 */
package com.taobao.trip.ultronbusiness.orderlist.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleItemClickListener;
import com.taobao.trip.ultronbusiness.orderlist.bean.OrderFilterListItemBean;

import java.util.ArrayList;
import java.util.List;

public class OrderListFirstFilterAdapter extends RecyclerView.Adapter {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The constructor replaces this with the caller's list without copying it, and the list must
     * be non-null for getItemCount.
     */
    private List<OrderFilterListItemBean> items = new ArrayList<OrderFilterListItemBean>();
    private Context context;

    private OnSingleItemClickListener itemClickListener;

    public OrderListFirstFilterAdapter(List<OrderFilterListItemBean> list, Context context) {
        this.items = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if(InstrumentAPI.support($surgeonFlag,"3")){
            return (Integer)$surgeonFlag.surgeon$dispatch("3",new Object[]{this});
        }

        return items.size();
    }

    public void setItemClickListener(OnSingleItemClickListener clickListener) {
        if(InstrumentAPI.support($surgeonFlag,"4")){
            $surgeonFlag.surgeon$dispatch("4",new Object[]{this,clickListener});
            return;
        }

        this.itemClickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(InstrumentAPI.support($surgeonFlag,"2")){
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this,holder,position});
            return;
        }

        // The cast holds because onCreateViewHolder only ever creates BViewHolder instances.
        BViewHolder bViewHolder = (BViewHolder) holder;
        OrderFilterListItemBean object = items.get(position);

        // A null item leaves the recycled row's old title and icon state, but the row is still
        // bound below, so taps on it report this position.
        if(object != null){
            bViewHolder.titleView.setText(object.title);
            if(object.isSelected){
                bViewHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                bViewHolder.iconView.setVisibility(View.GONE);
            }
        }

        // Rebinding on every pass gives a recycled holder the current position and listener
        // instead of those of the row it showed before.
        bViewHolder.bind(itemClickListener,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(InstrumentAPI.support($surgeonFlag,"1")){
            return (BViewHolder) $surgeonFlag.surgeon$dispatch("1",new Object[]{this,parent,viewType});
        }

        return new BViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_center_sort_filter_list_item, parent, false));
    }

    /**
     * The holder is an inner (non-static) class, so each instance holds a reference to its
     * adapter.
     */
    public class BViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * The holder has its own dispatch handler, so its keys "1" and "2" are separate from the
         * adapter's keys.
         */
        private static transient ISurgeon $surgeonFlag;
        public TextView titleView;
        public ZenvelixImageView iconView;
        private OnSingleItemClickListener clickListener;
        private int position;

        public BViewHolder(View view){
            super(view);
            titleView = (TextView)view.findViewById(R.id.order_sort_filter_item_title);
            iconView = (ZenvelixImageView)view.findViewById(R.id.order_sort_filter_item_icon);
        }

        public void bind(OnSingleItemClickListener clickListener, int position){
            if(InstrumentAPI.support($surgeonFlag,"2")){
                $surgeonFlag.surgeon$dispatch("2",new Object[]{this,clickListener,position});
                return;
            }

            // The holder registers itself as the click listener each time it is bound. Repeating
            // this is harmless because setOnClickListener replaces the previous listener.
            itemView.setOnClickListener(this);
            this.clickListener = clickListener;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if(InstrumentAPI.support($surgeonFlag,"1")){
                $surgeonFlag.surgeon$dispatch("1",new Object[]{this,v});
                return ;
            }

            // The listener receives a null parent, the tapped row view, the position stored at the
            // last bind, and an id of 0. Taps do nothing while no listener is set.
            if(clickListener != null)
                clickListener.onItemClick(null, v, position, 0);
        }
    }
}
