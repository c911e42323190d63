/*
 * Fills the merchant message page's RecyclerView with an optional head item at position 0 and the
 * feed after it. Every row is a MessageImbaHolder. Feed updates are diffed against the previous
 * feed only while there is no head; with a head, the whole list is redrawn.
 */
package com.taobao.trip.messagecenter.imba.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.messagecenter.imba.DiffMsgCallBack;
import com.taobao.trip.messagecenter.imba.model.BaseImbaItem;
import com.taobao.trip.messagecenter.imba.viewholder.BaseImbaItemHolder;
import com.taobao.trip.messagecenter.imba.viewholder.MessageImbaHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The merchant message page: the head conversation first, then the message feed. Feed changes
 * are applied with DiffUtil.
 */
public class ImbaMsgAdapter extends RecyclerView.Adapter<BaseImbaItemHolder> {
    /**
     * When set, shifts every feed row down by one adapter position.
     */
    private BaseImbaItem headItem;
    private List<BaseImbaItem> messages = new ArrayList<>();

    public void updateHeadData(BaseImbaItem item) {
        headItem = item;
        notifyDataSetChanged();
    }

    public void updateMsgData(List<BaseImbaItem> list) {
        // The adapter keeps a copy, so later changes to the caller's list reach neither the shown
        // rows nor the old list of the next diff.
        List<BaseImbaItem> newList = list == null ? new ArrayList<BaseImbaItem>() : new ArrayList<>(list);
        // The diff's positions count from the feed's start. With the head at 0 they would land one
        // row off, so a full refresh is used instead.
        if (headItem != null) {
            messages = newList;
            notifyDataSetChanged();
            return;
        }
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffMsgCallBack(messages, newList));
        // The list is swapped before dispatching, so getItemCount already gives the new size when
        // RecyclerView applies the updates.
        messages = newList;
        result.dispatchUpdatesTo(this);
    }

    private BaseImbaItem itemAt(int position) {
        if (headItem != null) {
            // For example, a head and three messages give 4 rows, and position 2 maps to
            // messages.get(1).
            return position == 0 ? headItem : messages.get(position - 1);
        }
        return messages.get(position);
    }

    @NonNull
    @Override
    public BaseImbaItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MessageImbaHolder.build(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseImbaItemHolder holder, int position) {
        holder.bindView(itemAt(position), position);
    }

    @Override
    public int getItemCount() {
        return messages.size() + (headItem != null ? 1 : 0);
    }
}
