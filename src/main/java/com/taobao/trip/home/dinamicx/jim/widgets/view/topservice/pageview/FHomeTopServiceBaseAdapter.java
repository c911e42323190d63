/*
 * Base adapter for the pager pages. It holds the ViewPager2 and narrows binding to a typed
 * bindItemView. After each bind, it tells an optional OnRenderedListener which page produced which
 * DinamicX root view.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.pageview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.taobao.android.dinamicx.DXRootView;

import mivevan.android.uniapi.UniApi;

public abstract class FHomeTopServiceBaseAdapter<VH extends FHomeTopServiceBaseAdapter.PageHolder> extends RecyclerView.Adapter {

    protected ViewPager2 viewPager;

    public FHomeTopServiceBaseAdapter(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(@NonNull FHomeTopServiceContentView itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast: the holder is assumed to be the VH this adapter created. The listener
        // fires only after binding, and only if the page ended up with a root view.
        bindItemView((VH) holder, position);
        if (renderedListener != null && holder.itemView instanceof FHomeTopServiceContentView) {
            DXRootView root = ((FHomeTopServiceContentView) holder.itemView).getDXView();
            if (root != null) {
                UniApi.getLogger().d("TopService", "onBindViewHolder 位置" + position);
                renderedListener.onRendered(viewPager, position, root);
            }
        }
    }

    public abstract void bindItemView(@NonNull VH holder, int position);

    /**
     * Optional; when it is null, bound pages are not reported.
     */
    private OnRenderedListener renderedListener;

    public void setOnRenderedListener(OnRenderedListener onRenderedListener) {
        this.renderedListener = onRenderedListener;
    }

    public interface OnRenderedListener {
        void onRendered(final ViewPager2 viewPager, final int index, View view);
    }
}
