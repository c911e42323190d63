// Stand-in for RecyclerViewAdapter from the maker's view framework SDK (com.alibaba.android.ultron.vfw.adapter): only the members the app calls.
// The framework's component renderer is not here: each component gets an empty row.
package com.alibaba.android.ultron.vfw.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ViewEngine viewEngine;
    private final List<IDMComponent> data = new ArrayList<>();

    public RecyclerViewAdapter(ViewEngine viewEngine) {
        this.viewEngine = viewEngine;
    }
    public List<IDMComponent> getData() {
        return data;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
    @Override
    public int getItemCount() {
        return data.size();
    }
}
