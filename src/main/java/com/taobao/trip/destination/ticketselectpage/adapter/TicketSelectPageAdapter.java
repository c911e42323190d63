/*
 * Lays out the ticket selection page as a fixed two-row list in which the view type equals the
 * position, so row 0 gets a title holder and row 1 a content holder. setPageModel stores the model
 * and refreshes both rows. Until then binding does nothing, and afterwards each row reads its own
 * part of the model, titleModel or contentModel.
 */
package com.taobao.trip.destination.ticketselectpage.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.destination.ticketselectpage.model.TicketSelectPageModel;
import com.taobao.trip.destination.ticketselectpage.view.TicketSelectRootContainer;
import com.taobao.trip.destination.ticketselectpage.viewholder.TicketSelectContentViewHolder;
import com.taobao.trip.destination.ticketselectpage.viewholder.TicketSelectTitleViewHolder;

public class TicketSelectPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static transient ISurgeon $surgeonFlag;
    private TicketSelectPageModel pageModel;
    /**
     * Taken from the parent in onCreateViewHolder and passed to the holder factories; it stays
     * null until the first holder is created.
     */
    private Context context;
    /**
     * Handed to every content holder when it is created.
     */
    private TicketSelectRootContainer rootContainer;

    public TicketSelectPageAdapter(TicketSelectRootContainer container) {
        rootContainer = container;
    }

    public void setPageModel(TicketSelectPageModel pageModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, pageModel});
            return;
        }
        this.pageModel = pageModel;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (RecyclerView.ViewHolder) surgeon.surgeon$dispatch("1", new Object[]{this, parent, viewType});
        }
        context = parent.getContext();
        RecyclerView.ViewHolder holder = null;
        // Any view type other than 0 or 1 returns a null holder. getItemViewType only yields 0 and
        // 1 here because the count is fixed at 2.
        if (viewType == 0) {
            holder = TicketSelectTitleViewHolder.createViewHolder(parent, context);
        } else if (viewType == 1) {
            holder = TicketSelectContentViewHolder.create(parent, context, rootContainer);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, holder, position});
            return;
        }
        // Rows created before setPageModel stay empty until the refresh that setPageModel triggers
        // binds them again.
        if (holder == null || pageModel == null) return;
        if (holder instanceof TicketSelectTitleViewHolder) {
            ((TicketSelectTitleViewHolder) holder).bindTitle(pageModel.titleModel);
        } else if (holder instanceof TicketSelectContentViewHolder) {
            ((TicketSelectContentViewHolder) holder).bindData(pageModel.contentModel);
        }
    }

    @Override
    public int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // The row count does not depend on the model, so both rows exist even while pageModel is
        // null.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this, position});
        }
        // Position 0 maps to type 0 (title) and position 1 maps to type 1 (content).
        return position;
    }
}
