/*
 * Backs a RecyclerView whose rows are the given beans plus one extra last row. Each bean's
 * dataType picks its view: AD_DATA_TYPE gets a ZenvelixNativeAdView that is not bound further, and
 * any other type gets a TextView showing the bean's content. Tapping the last row, unless the
 * adapter is paused, calls the ad handler set through setNativeAdHandler and then the host's
 * OnNativeListCallback.
 */
package com.zenvelix.android.zenvelix_3ad_sdk;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.nativead.api.ATNative;
import com.zenvelix.android.zenvelix_3ad_sdk.bean.RecycleViewDataBean;
import com.zenvelix.android.zenvelix_3ad_sdk.view.ZenvelixNativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an ad list: ad rows (each a native ad view that fetches its own ad), text rows, and a
 * last "load more" row that asks the ad handler for another ad and the host for another row.
 */
public class ZenvelixAdListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Bean data types must differ from 0, or their rows would be built and bound as the load-more
     * row.
     */
    private static final int LOAD_MORE_TYPE = 0;

    /** Told when the "load more" row is tapped. */
    public interface OnNativeListCallback {
        void onClickLoadMore();
    }

    /**
     * The adapter keeps its own list; the constructor copies the given elements, so the list
     * passed in must not be null.
     */
    private final List<RecycleViewDataBean> data = new ArrayList<>();
    private final OnNativeListCallback callback;
    private ATNative nativeAdHandler;
    private boolean paused;

    public ZenvelixAdListAdapter(List<RecycleViewDataBean> data, OnNativeListCallback callback) {
        this.data.addAll(data);
        this.callback = callback;
    }

    public void setNativeAdHandler(ATNative handler) {
        this.nativeAdHandler = handler;
    }

    /** While paused (the page is in the background) the "load more" row asks for nothing. */
    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    /** Drops every row and the ad handler. */
    public void onDestroy() {
        data.clear();
        nativeAdHandler = null;
        // Afterwards getItemCount is 1, because only the load-more row remains.
        notifyDataSetChanged();
    }

    public void addData(List<RecycleViewDataBean> more) {
        // The new rows go before the load-more row. For example, with 5 rows and 3 added,
        // positions 5 to 7 are inserted and the load-more row moves to 8.
        int start = data.size();
        data.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the load-more row, which has no bean.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position data.size() is one past the last bean, so it is the load-more row.
        return position == data.size() ? LOAD_MORE_TYPE : data.get(position).dataType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view;
        if (viewType == RecycleViewDataBean.AD_DATA_TYPE) {
            view = new ZenvelixNativeAdView(context);
        } else {
            TextView text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            text.setTextColor(0xFF333333);
            text.setGravity(viewType == LOAD_MORE_TYPE ? Gravity.CENTER : Gravity.START);
            // 12 dp converted to pixels; at density 3 each side gets 36 px.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            view = text;
        }
        // Rows fill the list's width and take their content's height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == LOAD_MORE_TYPE) {
            // This cast holds because onCreateViewHolder builds a TextView for every type other
            // than AD_DATA_TYPE.
            TextView text = (TextView) holder.itemView;
            text.setText("加载更多");
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While paused, the tap is ignored completely, so neither the handler nor the
                    // callback is called.
                    if (paused) {
                        return;
                    }
                    if (nativeAdHandler != null) {
                        nativeAdHandler.d();
                    }
                    if (callback != null) {
                        callback.onClickLoadMore();
                    }
                }
            });
        } else if (type != RecycleViewDataBean.AD_DATA_TYPE) {
            ((TextView) holder.itemView).setText(data.get(position).content);
        }
    }
}
