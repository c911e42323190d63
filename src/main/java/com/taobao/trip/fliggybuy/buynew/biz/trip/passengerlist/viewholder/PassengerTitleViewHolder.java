/*
 * Shows the heading row of the passenger list as one text view holding the bean's disOptionsTitle.
 * The view is found once in the constructor, and bindData only sets its text, so all styling comes
 * from the layout.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.passengerlist.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.SubPassengersBean;

import mivevan.android.uniapi.UniApi;

public class PassengerTitleViewHolder extends RecyclerView.ViewHolder {
    private static transient ISurgeon $surgeonFlag;
    private TextView titleTip;

    public PassengerTitleViewHolder(@NonNull View itemView) {
        super(itemView);
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "2")) {
            incrementalChange.surgeon$dispatch("2", new Object[]{this, itemView});
            return;
        }
        if (itemView == null) {
            UniApi.c().e("PassengerTitleViewHolder", "itemView is null");
        } else {
            // Cached once so that bindData, which runs again each time the holder is reused, needs
            // no repeated lookup.
            this.titleTip = (TextView) itemView.findViewById(R.id.item_passenger_list_title_tip);
        }
    }

    public static PassengerTitleViewHolder create(ViewGroup parent) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "1")) {
            return (PassengerTitleViewHolder) incrementalChange.surgeon$dispatch("1", new Object[]{parent});
        }
        return new PassengerTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_passenger_list_title, parent, false));
    }

    public void bindData(SubPassengersBean bean) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "3")) {
            incrementalChange.surgeon$dispatch("3", new Object[]{this, bean});
        } else if (bean != null) {
            // A null disOptionsTitle goes straight to setText, and the TextView then shows empty
            // text.
            this.titleTip.setText(bean.disOptionsTitle);
        }
    }
}
