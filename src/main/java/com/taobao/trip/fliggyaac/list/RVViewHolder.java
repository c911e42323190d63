/*
 * RecyclerView holder that carries the ViewDataBinding of its item view, set by the adapter after
 * inflation and read back when rows are bound. Both accessors defer to the static surgeon when it
 * reports support for their key.
 */
package com.taobao.trip.fliggyaac.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class RVViewHolder extends RecyclerView.ViewHolder {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Null until setBinding runs, because the constructor stores only the item view; a getBinding
     * call before that returns null.
     */
    private ViewDataBinding binding;

    public RVViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * 获取ViewDataBinding
     *
     * @return ViewDataBinding
     */
    public ViewDataBinding getBinding() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ViewDataBinding) surgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            return binding;
        }
    }

    /**
     * 设置ViewDataBinding
     *
     * @param binding ViewDataBinding
     */
    public void setBinding(ViewDataBinding binding) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, binding});
        } else {
            this.binding = binding;
        }
    }
}
