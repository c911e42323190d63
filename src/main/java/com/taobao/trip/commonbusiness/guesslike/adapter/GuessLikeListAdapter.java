/*
 * Drives a RecyclerView whose rows come from BaseHolderData objects, each naming its own layout
 * and view-holder class. getContentItemViewType derives a view-type key from the data object's
 * class and records the holder class and layout under it; onCreateContentViewHolder later reads
 * them back to inflate the layout and build the holder by reflection, so creation depends on the
 * type having been requested first. Binding is delegated to the holder, and a failure there is
 * logged and the row hidden. BaseViewHolder supplies helpers for text visibility, click navigation
 * and tracking tags.
 */
package com.taobao.trip.commonbusiness.guesslike.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.commonbusiness.guesslike.data.TrackArgs;
import com.taobao.trip.commonui.adapter.RecyclerHeaderFooterAdapter;

import mivevan.android.uniapi.UniApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView的Adapter
 */
public class GuessLikeListAdapter extends RecyclerHeaderFooterAdapter<GuessLikeListAdapter.BaseViewHolder> {

    /**
     * Both maps are keyed by view type and filled lazily as types are requested.
     */
    private SparseArray<Class<? extends BaseViewHolder>> holders = new SparseArray<>();
    private SparseIntArray layouts = new SparseIntArray();
    protected Context mContext;
    /**
     * The adapter's own copy of the rows; null is treated as no content.
     */
    private List<BaseHolderData> dataList;

    public GuessLikeListAdapter(Context context, RecyclerView recyclerView) {
        super(recyclerView);
        mContext = context;
    }

    /**
     * 设置数据，替换旧数据
     */
    public void setData(List<BaseHolderData> dataList) {
        if (dataList == null) {
            this.dataList = null;
        } else {
            // Copying keeps later changes to the caller's list from altering the adapter's rows.
            this.dataList = new ArrayList<>(dataList);
        }
        // Every change triggers a full refresh rather than a ranged notification.
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void appendData(List<BaseHolderData> dataList) {
        // Created lazily so appending works after setData(null) or before any setData.
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * 删除列表数据
     */
    public void removeData(int position) {
        // Out-of-range positions are ignored without any refresh.
        if (position >= 0 && position < getItemCount()) {
            dataList.remove(position);
            notifyDataSetChanged();
        }
    }

    public BaseHolderData getData(int position) {
        // Returns null when there is no data or the position is past the count; the binder then
        // hides the row.
        if (dataList != null && position < getItemCount()) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public int getContentItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getContentItemViewType(int position) {
        if (dataList != null && position >= 0 && position < dataList.size()) {
            // The key is the data class's hash code, so all items of one class share a view type
            // and holder pool; repeat puts for a key write the same holder and layout again.
            int key = dataList.get(position).getClass().hashCode();
            holders.put(key, dataList.get(position).holderClass());
            layouts.put(key, dataList.get(position).layoutRes());
            return key;
        } else {
            return super.getContentItemViewType(position);
        }
    }

    @Override
    public void onBindContentViewHolder(BaseViewHolder viewHolder, int position) {
        BaseHolderData data = getData(position);
        if (data != null) {
            try {
                // Reset to visible because a recycled view may have been hidden by an earlier
                // failed or empty bind.
                viewHolder.itemView.setVisibility(View.VISIBLE);
                viewHolder.onBindViewHolder(position, data);
            } catch (Throwable e) {
                UniApi.c().w("ZenvelixGuessLike", e);
                viewHolder.itemView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        try {
            // Needs a public constructor taking a View; the layout is inflated against the parent
            // without attaching, and on any failure the error is logged and null returned.
            holder = holders.get(viewType).getConstructor(View.class).newInstance(LayoutInflater.from(mContext).inflate(layouts.get(viewType), parent, false));
            // Gives each new holder a reference back to this adapter.
            holder.setAdapter(this);
        } catch (Throwable e) {
            UniApi.c().w("ZenvelixGuessLike", e);
        }

        return holder;
    }

    /**
     * ViewHolder的基类，可实现该基类来完成不同的列表卡片样式
     */
    public static abstract class BaseViewHolder<T extends BaseHolderData> extends RecyclerView.ViewHolder implements Serializable {
        protected RecyclerView.Adapter adapter;

        public void setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBindViewHolder(int position, T data);

        /**
         * 绑定文字，当文字不为空则设为VISIBLE，否则为GONE
         */
        protected void bindTextData(TextView view, String text) {
            // Empty text hides the view with GONE by default.
            bindTextData(view, text, View.GONE);
        }

        /**
         * 绑定文字，当文字不为空则设为VISIBLE，否则为invisible
         *
         * @param invisible 文字为空时使用的可见性
         */
        protected void bindTextData(TextView view, String text, int invisible) {
            // For null or empty text the old text is not cleared; only the visibility passed in is
            // applied.
            if (!TextUtils.isEmpty(text)) {
                view.setText(text);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(invisible);
            }
        }

        /**
         * 点击跳转
         */
        protected void jumpUrl(View view, String clickUrl, TrackArgs trackArgs) {
            // With an empty URL nothing is tracked and nothing opens.
            if (TextUtils.isEmpty(clickUrl)) {
                return;
            }
            // The click is tracked before navigation starts.
            if (trackArgs != null) {
                trackArgs.uploadClickProps(view);
            }
            Context context = view.getContext();
            if (clickUrl.startsWith("page://")) {
                Uri linkUri = Uri.parse(clickUrl);
                try {
                    String params = linkUri.getQueryParameter("params");
                    Map<String, String> paramsMap = (Map<String, String>) JSON.parse(params);
                    Bundle bundle = new Bundle();
                    if (paramsMap != null) {
                        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                            bundle.putString(entry.getKey(), entry.getValue());
                        }
                    }
                    UniApi.f().e(context, "page://" + linkUri.getHost(), bundle);
                } catch (Throwable e) {
                    UniApi.c().w("ZenvelixGuessLike", e);
                }
            } else {
                // Any other URL is passed in a "url" extra to the web-view page.
                Bundle bundle = new Bundle();
                bundle.putString("url", clickUrl);
                UniApi.f().e(context, "page://act_webview", bundle);
            }
        }

        /**
         * 绑定埋点参数
         */
        protected void refreshTrackArgs(View view, TrackArgs trackArg) {
            // A null view leaves tags untouched.
            if (view != null) {
                if (trackArg != null) {
                    trackArg.setExposureTag(itemView);
                } else {
                    // 清除曝光埋点标记
                    view.setTag(-17001, null);
                }
            }

        }
    }

    /**
     * 卡片数据基类，用于数据和布局的绑定关系
     */
    public static abstract class BaseHolderData implements Serializable {
        /**
         * 返回item层级样式
         */
        public abstract int layoutRes();

        /**
         * 返回对应ViewHolder，需要有一个以View为入参的构造函数
         */
        public abstract Class<? extends BaseViewHolder> holderClass();
    }
}
