/*
 * Lays out adapter positions as headers, then content, then footers. Headers and footers get their
 * own view types so that the base adapter can tell them apart. Their views sit in a holder that is
 * never bound. Content positions are shifted by the header count before they reach the subclass.
 */
package com.taobao.trip.commonui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter with header views above and footer views below the content rows;
 * subclasses provide only the content rows.
 */
public abstract class RecyclerHeaderFooterAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types count up from Integer.MIN_VALUE by header index, and footer types count up from
     * MIN_VALUE / 2 by a counter. Content types, 0 by default, must stay clear of both ranges.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    protected final RecyclerView mRecyclerView;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private final List<Integer> mFooterTypes = new ArrayList<>();
    /**
     * This counter only ever grows, so a removed footer's type is never reused for a later footer.
     */
    private int mNextFooterType;

    public RecyclerHeaderFooterAdapter(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public abstract int getContentItemCount();

    public int getContentItemViewType(int position) {
        return 0;
    }

    public abstract VH onCreateContentViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindContentViewHolder(VH holder, int position);

    public void addHeaderView(View view) {
        mHeaders.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooters.add(view);
        mFooterTypes.add(TYPE_FOOTER_BASE + mNextFooterType++);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        int index = mFooters.indexOf(view);
        if (index >= 0) {
            mFooters.remove(index);
            mFooterTypes.remove(index);
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    public int getFooterCount() {
        return mFooters.size();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + getContentItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return TYPE_HEADER_BASE + position;
        }
        // Example: with 2 headers, 3 content rows and 1 footer, positions 0 and 1 get MIN_VALUE
        // and MIN_VALUE + 1. Positions 2 to 4 ask getContentItemViewType for 0 to 2, and position
        // 5 gets its footer's stored type.
        int content = position - mHeaders.size();
        if (content < getContentItemCount()) {
            return getContentItemViewType(content);
        }
        return mFooterTypes.get(content - getContentItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaders.size()) {
            return new FixedViewHolder(mHeaders.get(viewType - TYPE_HEADER_BASE));
        }
        // A type outside both the header range and the footer list falls through to the subclass.
        int footer = mFooterTypes.indexOf(viewType);
        if (footer >= 0) {
            return new FixedViewHolder(mFooters.get(footer));
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedViewHolder) {
            return;
        }
        // Subtracting the header count gives the content index; for example, position 3 with 2
        // headers binds content row 1.
        onBindContentViewHolder((VH) holder, position - mHeaders.size());
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
