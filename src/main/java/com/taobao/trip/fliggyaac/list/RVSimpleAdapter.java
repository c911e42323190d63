/*
 * RecyclerView adapter whose rows are data-binding holders: onCreateViewHolder inflates a binding,
 * wraps its root view in an RVViewHolder and stores the binding on it, so the bind step can read
 * it back through getBinding. Each method first asks InstrumentAPI.support whether the static
 * surgeon handles that method's string key; if it does, the arguments go to surgeon$dispatch and
 * the local body is skipped.
 */
package com.taobao.trip.fliggyaac.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class RVSimpleAdapter<T> extends RecyclerView.Adapter {
    /**
     * Static and transient, so it is shared by every adapter instance; each of the three methods
     * checks it under its own key before running its local body.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RVViewHolder vh = (RVViewHolder) holder;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, vh, position});
        } else {
            vh.getBinding();
            // 直接抛出NullPointerException
            throw null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ISurgeon surgeon = $surgeonFlag;
        RVViewHolder vh;
        if (InstrumentAPI.support(surgeon, "1")) {
            vh = (RVViewHolder) surgeon.surgeon$dispatch("1", new Object[]{this, parent, viewType});
        } else {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), 0, parent, false);
            // The holder constructor takes only the root view, so the binding must be attached
            // right after it is built, or getBinding would return null later.
            vh = new RVViewHolder(binding.getRoot());
            vh.setBinding(binding);
        }
        return vh;
    }

    @Override
    public int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (int) surgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            return 0;
        }
    }
}
