/*
 * Backs the "add passenger" row of the passenger list, where the whole row is one clickable view.
 * A click is reported to the adapter's listener with a null passenger id. The listener is assigned
 * after construction and is read only when a click happens.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.passengerlist.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.buynew.biz.trip.passengerlist.PassengerRecycleViewAdapter;

import mivevan.android.uniapi.UniApi;

public class PassengerAddViewHolder extends RecyclerView.ViewHolder {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Package-visible and read on each click; while it is null, clicks are ignored.
     */
    PassengerRecycleViewAdapter.OnItemClickListener itemClickListener;

    public PassengerAddViewHolder(@NonNull View itemView) {
        super(itemView);
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "3")) {
            incrementalChange.surgeon$dispatch("3", new Object[]{this, itemView});
            return;
        }
        if (itemView == null) {
            UniApi.c().e("PassengerAddViewHolder", "itemView is null");
        } else {
            // The click listener is installed once per holder and reads itemClickListener at click
            // time, so a listener assigned later through setOnItemClickListener still takes
            // effect.
            itemView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon incrementalChange = $surgeonFlag;
                    if (InstrumentAPI.support(incrementalChange, "1")) {
                        incrementalChange.surgeon$dispatch("1", new Object[]{this, v});
                    } else if (PassengerAddViewHolder.this.itemClickListener != null) {
                        // The null id lets the listener tell this row apart from the edit click on
                        // an existing passenger, which carries that passenger's id.
                        PassengerAddViewHolder.this.itemClickListener.onPassengerIndexClick(v, (String) null);
                    }
                }
            });
        }
    }

    public static PassengerAddViewHolder create(ViewGroup parent) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "2")) {
            return (PassengerAddViewHolder) incrementalChange.surgeon$dispatch("2", new Object[]{parent});
        }
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the layout's parameters resolve against it.
        return new PassengerAddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_passenger_list_add, parent, false));
    }

    public void setOnItemClickListener(PassengerRecycleViewAdapter.OnItemClickListener itemClickListener2) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "1")) {
            incrementalChange.surgeon$dispatch("1", new Object[]{this, itemClickListener2});
            return;
        }
        this.itemClickListener = itemClickListener2;
    }
}
