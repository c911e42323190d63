/*
 * Adapts a flat list of SubPassengersBean entries to a RecyclerView, using each entry's
 * passengerItemType ordinal as its view type. getItemViewType supplies that ordinal,
 * onCreateViewHolder turns it into an add, title or passenger holder, and onBindViewHolder casts
 * the holder back by the same type and passes it the entry and the stored click listener. setData
 * only swaps the list reference, and the adapter itself issues no change notification here.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.passengerlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.SubPassengersBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.passengerlist.viewholder.PassengerAddViewHolder;
import com.taobao.trip.fliggybuy.buynew.biz.trip.passengerlist.viewholder.PassengerItemViewHolder;
import com.taobao.trip.fliggybuy.buynew.biz.trip.passengerlist.viewholder.PassengerTitleViewHolder;

import java.util.List;

public class PassengerRecycleViewAdapter extends RecyclerView.Adapter {

    /**
     * Each method first asks InstrumentAPI whether a replacement exists for its own id string; if
     * so, the whole call goes to surgeon$dispatch and the code below it is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private Context context;
    private List<SubPassengersBean> passengers;
    /**
     * This listener is read at bind time, so setting it after rows are bound reaches only holders
     * bound later.
     */
    private OnItemClickListener itemClickListener;

    public PassengerRecycleViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * The adapter hands this listener to the passenger-row and add-row holders; which callback
     * each holder fires is decided inside those holders.
     */
    public interface OnItemClickListener {
        void onPassengerIndexClick(View view, String passengerId);

        void onPassengerClick(View view, SubPassengersBean passenger);
    }

    @Override
    public int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((Integer) surgeon.surgeon$dispatch("6", new Object[]{this})).intValue();
        } else if (this.passengers != null) {
            // A null list counts as empty, so the adapter can be attached before setData is
            // called.
            return this.passengers.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return ((Integer) surgeon.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(position)})).intValue();
        }
        List<SubPassengersBean> list = this.passengers;
        // A missing list, a null entry or an entry without a type yields -1. With -1,
        // onCreateViewHolder falls through to PassengerItemViewHolder and onBindViewHolder matches
        // no branch, so that row stays unbound.
        if (list == null || list.get(position) == null || this.passengers.get(position).passengerItemType == null) {
            return -1;
        }
        return this.passengers.get(position).passengerItemType.ordinal();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, onItemClickListener});
            return;
        }
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, viewHolder, Integer.valueOf(position)});
            return;
        }
        int itemType = getItemViewType(position);
        // Supported and unsupported passengers share one holder class; the add row gets only the
        // listener and the title row gets only its data.
        if (itemType == PassengerItemType.PASSENGER_ITEM_SUPPORT.ordinal() || itemType == PassengerItemType.PASSENGER_ITEM_NOT_SUPPORT.ordinal()) {
            ((PassengerItemViewHolder) viewHolder).bindData(this.passengers.get(position));
            ((PassengerItemViewHolder) viewHolder).setOnItemClickListener(this.itemClickListener);
        } else if (itemType == PassengerItemType.PASSENGER_ADD.ordinal()) {
            ((PassengerAddViewHolder) viewHolder).setOnItemClickListener(this.itemClickListener);
        } else if (itemType == PassengerItemType.PASSENGER_TITLE.ordinal()) {
            ((PassengerTitleViewHolder) viewHolder).bindData(this.passengers.get(position));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (RecyclerView.ViewHolder) surgeon.surgeon$dispatch("3", new Object[]{this, viewGroup, Integer.valueOf(viewType)});
        } else if (viewType == PassengerItemType.PASSENGER_ADD.ordinal()) {
            return PassengerAddViewHolder.create(viewGroup);
        } else {
            if (viewType == PassengerItemType.PASSENGER_TITLE.ordinal()) {
                return PassengerTitleViewHolder.create(viewGroup);
            }
            // Every type other than add and title, including -1, gets a passenger-row holder,
            // which keeps this in step with the casts in onBindViewHolder.
            return PassengerItemViewHolder.create(viewGroup);
        }
    }

    public void setData(List<SubPassengersBean> passengers) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, passengers});
            return;
        }
        this.passengers = passengers;
    }
}
