/*
 * Keeps a list of at most six recent order-search keywords, newest first, stores it as a JSON
 * array string under the key search_history, and shows it as tags. The constructor wires the clear
 * button, attaches a tag adapter and loads the stored list, showing the history section only when
 * that list has entries. addHistory and the clear confirmation both change the shared history
 * field and then call saveHistory, which writes the whole list back. Tag clicks reach the caller
 * through the listener passed to setTagItemClickListener, which is forwarded to the adapter built
 * in the constructor.
 */
package com.taobao.trip.ultronbusiness.ordersearch;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvelix.commonui.tagview.BaseTagAdapter;
import com.zenvelix.commonui.tagview.FilggyAutoTagView;
import com.zenvelix.commonui.utils.UIDataTools;
import com.zenvelix.fast.R;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class HistoryManager {
    /**
     * Null until a stored list parses or addHistory first runs; every method that reads it checks
     * for null first.
     */
    List<String> history = null;

    UIHelper uiHelper = null;

    private View clearButton;

    /**
     * Section holding the clear button and the tags; clearing hides it, and loading shows it only
     * for a non-empty stored list.
     */
    View historyView;

    public interface TagItemClickListener {
        void onTagClick(View view, int position, String item);
    }

    private FilggyAutoTagView tagView;

    private TagCommonAdapter tagAdapter;

    public HistoryManager(Activity activity) {
        uiHelper = new UIHelper(activity);

        clearButton = activity.findViewById(R.id.zenvelix_order_list_search_history_clean);

        historyView = activity.findViewById(R.id.zenvelix_order_list_search_search_history);

        tagView = activity.findViewById(R.id.zenvelix_order_list_search_history_info);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                UniApi.g().uploadClickProps(view, "history", null, UniApi.g().getSpmWithSpmCD("history", "clean"));
                // Clearing happens only in the positive callback; the cancel callback just reports
                // its own click with the clean_cancel tag.
                uiHelper.alert("确定清空历史记录？", null, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UniApi.g().uploadClickProps(view, "history", null, UniApi.g().getSpmWithSpmCD("history", "clean_ok"));
                        if (null != history) {
                            // clear() empties the existing list instead of dropping it, so
                            // saveHistory writes [] rather than an empty string; on reload, either
                            // one leaves the section hidden.
                            history.clear();
                        }
                        historyView.setVisibility(View.GONE);
                        saveHistory();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UniApi.g().uploadClickProps(view, "history", null, UniApi.g().getSpmWithSpmCD("history", "clean_cancel"));
                    }
                });
            }
        });

        tagAdapter = new TagCommonAdapter(activity);

        tagView.setAdapter(tagAdapter);


        // A missing or empty value leaves history null; a value that fails to parse is caught and
        // also leaves it null, so a bad stored string does not stop the screen from being built.
        String hisString = FSharedPreferences.b("order_list_search").getString("search_history", null);
        if (!TextUtils.isEmpty(hisString)) {
            try {
                history = JSON.parseArray(hisString, String.class);
            } catch (Throwable e) {
                UniApi.c().w("HistoryManager", e);
            }
        }

        // This is the only place that shows the section; addHistory changes only the list and the
        // stored value.
        if (history != null && history.size() > 0) {
            tagAdapter.setDatas(history);
            historyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds each keyword to a recycled tag item view and forwards taps to the registered
     * TagItemClickListener.
     */
    public class TagCommonAdapter extends BaseTagAdapter<String> {


        private int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int defaultPadding;
        private int fixedPadding;
        private TagItemClickListener listener;

        public void setItemClickListener(TagItemClickListener listener) {
            this.listener = listener;
        }

        public TagCommonAdapter(Context context) {
            super(context);
            defaultPadding = UIDataTools.dip2px(context, 15);
            fixedPadding = UIDataTools.dip2px(context, 5);
        }

        /**
         * Caches the two looked-up views in the item view's tag, so a recycled view skips
         * findViewById.
         */
        public class ViewHolder {
            View tagLayout;
            TextView titleView;

            public void setTitle(String s) {
                titleView.setText(s);
            }
        }

        @Override
        public View getView(View v, final int position, View parent) {
            ViewHolder holder = null;
            // A null v means there is nothing to recycle, so a view is inflated and its holder
            // stored as the tag; otherwise the holder stored on an earlier call is read back.
            if (v == null) {
                v = mInflater.inflate(
                        R.layout.item_order_list_search, null);
                holder = new ViewHolder();
                holder.tagLayout = v.findViewById(R.id.order_list_search_common_tag_item_layout);
                holder.titleView = v.findViewById(R.id.order_list_search_common_tag_item_title);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // WRAP_CONTENT (-2) and MATCH_PARENT (-1) are not positive, so they take the default
            // branch with 15dp padding; only a positive pixel width gives a fixed width with 5dp
            // padding.
            if (itemWidth > 0) {
                holder.tagLayout.setPadding(fixedPadding, 0, fixedPadding, 0);
                ViewGroup.LayoutParams params = holder.tagLayout
                        .getLayoutParams();
                // A view inflated with a null parent may have no layout params, so new ones are
                // made before the width is set; the default branch instead leaves missing params
                // alone.
                if (params == null) {
                    params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                params.width = itemWidth;
                holder.tagLayout.setLayoutParams(params);
            } else {
                //use default
                holder.tagLayout.setPadding(defaultPadding, 0, defaultPadding, 0);
                ViewGroup.LayoutParams params = holder.tagLayout
                        .getLayoutParams();
                if (params != null) {
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.tagLayout.setLayoutParams(params);
                }
            }
            final String item = getItem(position);
            // The listener is attached again on each bind, so a recycled view reports its current
            // position and item, not the ones it was first built for. The listener field is read
            // at click time, so a listener set later still applies. A throw from the listener is
            // caught here and does not leave onClick.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            listener.onTagClick(v, position, item);
                        } catch (Throwable e) {
                            UniApi.c().w("HistoryManager", e);
                        }
                    }
                }
            });

            holder.setTitle(item);
            return v;
        }
    }

    /**
     * Serializes the whole list and overwrites the stored value; when history is null or
     * serialization throws, the empty string is written, which the constructor treats as no
     * history.
     */
    final void saveHistory() {
        String history_jsonArray = "";
        try {
            if (history != null) {
                history_jsonArray = JSON.toJSONString(history);
            }
        } catch (Throwable e) {
            UniApi.c().w("HistoryManager", e);
        }
        FSharedPreferences.b("order_list_search").edit().putString("search_history", history_jsonArray).apply();
    }

    /**
     * Moves keyword to the front, removing an earlier copy, and keeps at most six entries by
     * dropping the oldest. Example: adding g to [a,b,c,d,e,f] gives seven items, so f is removed
     * and the list becomes [g,a,b,c,d,e]; adding c instead gives [c,a,b,d,e,f] with no trim.
     */
    public void addHistory(String keyword) {
        if (null == history) {
            history = new ArrayList<String>(6);
        } else {
            history.remove(keyword);
        }
        history.add(0, keyword);
        int size = history.size();
        if (size > 6) {
            history.remove(size - 1);
        }
        saveHistory();
    }

    /**
     * Replaces any earlier listener; tags already on screen use the new one, because clicks read
     * the field when they happen.
     */
    public void setTagItemClickListener(TagItemClickListener listener) {
        tagAdapter.setItemClickListener(listener);
    }

}
