/*
 * Describes a bar of title cells inflated from the two-item ticket bar layout, typed first, middle
 * or last like the other bar adapter. Each method checks the ISurgeon hook first. The local bodies
 * hold no item data: getItemCount returns 0 and getItem returns null, so titles and counts come
 * only through the hook.
 */
package com.taobao.trip.destination.poi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.zenvelix.fast.R;
import java.util.Objects;

public class PoiTicketModuleBarAdapter extends RecyclerView.Adapter {
    private static transient ISurgeon $surgeonFlag;


    @Override
    public int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        // With zero items, RecyclerView asks to create or bind no cell unless the hook supplies a
        // count.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this, position});
        }
        // Locally getItemCount() - 1 is -1, so position 0 gets type 0 and every other position
        // gets type 1; type 2 only arises when the hook supplies a count.
        if (position == 0) {
            return 0;
        } else if (position == getItemCount() -1) {
            return 2;
        } else {
            return 1;
        }
    }


    public interface ClickItemListener {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, holder, position});
            return;
        }
        SlideViewHolder vh = ((SlideViewHolder) holder);

        // Without the hook, getItem returns null and the title is set to empty text.
        vh.titleView.setText(getItem(position));
        // No item data is held by this adapter, so binding cannot complete.
        if (position == 0) {
            throw null;
        }
        throw null;
    }

    private String getItem(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this, position});
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (RecyclerView.ViewHolder) surgeon.surgeon$dispatch("4", new Object[]{this, parent, viewType});
        }
        View view = LayoutInflater.from(null).inflate(R.layout.destination_ticket_bar_two_item, parent, false);
        return new SlideViewHolder(view);
    }



    /**
     * Holds only the title view of the two-item layout.
     */
    class SlideViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public SlideViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Declared static, so it holds no implicit reference to an adapter instance; the adapter comes
     * only through val$b.
     */
    private static class BarSingleClickListener extends OnSingleClickListener {
        private static transient ISurgeon $surgeonFlag;

        /**
         * Must be assigned before a click arrives, or onSingleClick throws a NullPointerException.
         */
        PoiTicketModuleBarAdapter val$b;

        @Override
        public void onSingleClick(View arg1) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, arg1});
                return;
            }
            // Only checks that the owning adapter is set.
            Objects.requireNonNull(val$b);
        }
    }
}
