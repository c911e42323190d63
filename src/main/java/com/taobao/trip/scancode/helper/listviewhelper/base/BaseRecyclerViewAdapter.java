/*
 * Adapts a list of BaseViewItemBean entries to a RecyclerView. Each row's count and view type come
 * from that list, and every row is inflated from the same scan-record layout into a
 * ScanRecordBaseTypeViewHolder. Binding is handed to BaseViewHolder.bind. The list starts empty,
 * so no rows show until it holds entries.
 */
package com.taobao.trip.scancode.helper.listviewhelper.base;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.trip.scancode.helper.listviewhelper.viewholder.ScanRecordBaseTypeViewHolder;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseViewItemBean数据列表的适配器
 */

public class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BaseViewItemBean> items = new ArrayList<BaseViewItemBean>();


    public BaseRecyclerViewAdapter() {
    }

    @Override
    public int getItemCount() {
        // The null check makes a null list report zero rows instead of throwing.
        if (null != items) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the bean itself, but onCreateViewHolder ignores it, so every type
        // gets the same layout.
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Log.d("Track","onBindViewHolder doing");
        try {
            // A holder that does not extend BaseViewHolder fails this cast; the catch logs it and
            // the row stays unbound.
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            // RecyclerView reuses holders, so the operator left over from the previous row is
            // cleared before rebinding.
            holder.resetOperator(null);
            holder.bind(items.get(position), position, null);
            // The tag carries the bean, so code holding only the row view can reach its data.
            holder.itemView.setTag(items.get(position));
            // The listener is set again on each bind, and its body is empty, so tapping a row does
            // nothing.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 暂无点击处理
                }
            });
        } catch (Exception e) {
            UniApi.getLogger().e("BaseRecyclerViewAdapter",e.toString());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // With attachToRoot false, RecyclerView attaches the view itself; passing true would add
        // it to the parent twice.
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.scan_record_view_base_type, parent, false);
        viewHolder = new ScanRecordBaseTypeViewHolder(view);

        return viewHolder;
    }

    public interface OnRecyclerViewItemClickListener {
    }
}
