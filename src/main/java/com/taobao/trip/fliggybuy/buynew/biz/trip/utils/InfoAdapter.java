/*
 * Shows TransferInfoBean entries in a RecyclerView, one row per bean with a title and a stack of
 * text lines. setTransferInfos swaps in the list and triggers a full rebind. Each bind inflates
 * one sub-item view per content string into the row's container. The constructor's inflater is
 * reused for both row and sub-item layouts.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.TransferInfoBean;

import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter  {
    private static transient ISurgeon $surgeonFlag;

    private LayoutInflater inflater;

    private List<TransferInfoBean> transferInfos;

    public InfoAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }
    /**
     * The list is kept by reference, not copied; null is allowed and shows zero rows.
     */
    public void setTransferInfos(List<TransferInfoBean> transferInfos) {
        if(InstrumentAPI.support($surgeonFlag,"1")){$surgeonFlag.surgeon$dispatch("1",new Object[]{this,transferInfos});return;} this.transferInfos = transferInfos;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(InstrumentAPI.support($surgeonFlag,"2")){return (RecyclerView.ViewHolder) $surgeonFlag.surgeon$dispatch("2",new Object[]{this,parent,viewType});} View view = inflater.inflate(R.layout.rent_car_detail_item, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row;
        // viewType is ignored.
        return new RecyclerView.ViewHolder(view) {
        };
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(InstrumentAPI.support($surgeonFlag,"3")){$surgeonFlag.surgeon$dispatch("3",new Object[]{this,holder,position});return;} TransferInfoBean bean = transferInfos.get(position);
        View itemView = holder.itemView;

        TextView title = itemView.findViewById(R.id.info_item_title);
        LinearLayout content = itemView.findViewById(R.id.info_item_content);

        title.setText(bean.title);
        List<String> contents = bean.contents;
        // Uses bean.list when contents is null; if both are null, only the title shows.
        if(contents == null){
            contents = bean.list;
        }
        // Recycled rows still hold sub-items from their previous bind, so clearing first keeps
        // those lines from piling up.
        content.removeAllViews();
        if(contents != null){
            for(String value : contents){
                // Inflating with no parent drops the sub-item root's layout_ attributes, so
                // addView gives it the container's default params.
                View item = inflater.inflate(R.layout.rent_car_detail_sub_item,null);
                TextView info = item.findViewById(R.id.info_item_sub_content);
                info.setText(value);
                content.addView(item);
            }
        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind reads transferInfos before it is set.
        if(InstrumentAPI.support($surgeonFlag,"4")){return (Integer) $surgeonFlag.surgeon$dispatch("4",new Object[]{this});} return transferInfos != null ? transferInfos.size() : 0;
    }
}
