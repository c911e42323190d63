package com.taobao.trip.destination.poi.viewholder;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.ui.DestinationSpmHandler;

import java.util.HashMap;

/**
 * Click handler for the expand or collapse row. It holds the view holder and switches its model
 * between folded and expanded.
 */
public class PoiDetailTicketShelfViewHolder$2 extends OnSingleClickListener {
    private static transient ISurgeon $surgeonFlag;
    final PoiDetailTicketShelfViewHolder holder;

     PoiDetailTicketShelfViewHolder$2(PoiDetailTicketShelfViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
        } else {
            HashMap<String, String> userProperties = new HashMap<>(1);
            String action;
            // Tracks with the action for the state at the time of the click, before that state
            // changes.
            if (this.holder.model.isAllExpand) {
                action = "collapse";
                userProperties.put("action", action);
                DestinationSpmHandler.uploadClickProps2(view, "more_ticket_item", userProperties, "181.9659619.ticket.card_" + this.holder.index + "_more_ticket_item");
                //收起更多
                this.holder.model.isAllExpand = false;
                // Collapsing resets expandData to a copy of the first three rows, so the next
                // expand starts again from three.
                this.holder.model.expandData.clear();
                this.holder.model.expandData.addAll(this.holder.model.partData);
                this.holder.renderTicketList(this.holder.ticketContainer, this.holder.model.partData, true);
            } else {
                action = "expand";
                userProperties.put("action", action);
                DestinationSpmHandler.uploadClickProps2(view, "more_ticket_item", userProperties, "181.9659619.ticket.card_" + this.holder.index + "_more_ticket_item");
                // Takes the full list from holder.cellGroupList, set in bind, and appends up to
                // three rows before redrawing.
                this.holder.appendExpandData(this.holder.cellGroupList);
                this.holder.renderTicketList(this.holder.ticketContainer, this.holder.model.expandData, true);
            }
        }
    }
}
