/*
 * Shows the message center rows in a RecyclerView built in code; the adapter's list is the page's
 * only copy of the rows. The host registers its callback through setPageCallBack, and the adapter
 * shares it, so taps and long presses go back to the host. The host pushes data in through
 * onUpdate, onDeleteSuccess, clearAllMessage and the login and logout calls. onUpdate merges rows
 * by unique code and sorts them again, so models can arrive in any order. The page asks the host
 * for data when its view is created empty and after a login.
 */
package com.taobao.trip.messagecenter.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.messagecenter.common.util.DateUtils;
import com.taobao.trip.messagecenter.main.model.BaseConversationMessage;
import com.taobao.trip.messagecenter.main.model.BaseMessageModel;
import com.taobao.trip.messagecenter.main.viewholder.AdPlaceViewHolder;
import com.taobao.trip.messagecenter.main.viewholder.BaseMessageViewHolder;
import com.taobao.trip.messagecenter.main.viewholder.DynamicContentViewHolder;
import com.taobao.trip.messagecenter.main.viewholder.DynamicTipHolder;
import com.taobao.trip.messagecenter.main.viewholder.DynamicTwoHolder;
import com.taobao.trip.messagecenter.main.viewholder.FooterViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The messages page of the message center: conversations and service messages, sorted by their
 * priorities. A tap opens the message; a long press opens its menu through the host.
 */
public class MessageFragment extends Fragment implements IMessageFragment {
    /**
     * Null until setPageCallBack runs; every use checks for null first.
     */
    protected IPageTrackCallback pageCallBack;
    /**
     * Null until onCreateView, so the scroll methods check it first.
     */
    protected RecyclerView recyclerView;
    /**
     * Created together with the fragment, so onUpdate and the other data calls work before the
     * view exists.
     */
    protected final MessageListAdapter adapter = new MessageListAdapter();

    @Override
    public void setPageCallBack(IPageTrackCallback callBack) {
        this.pageCallBack = callBack;
        // The adapter reads this field at click time, so a callback set after the view was built
        // still receives row events.
        adapter.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asking only when the list is empty means a view rebuilt after data arrived does not
        // reload. If no callback is set yet, no load is requested here.
        if (pageCallBack != null && adapter.getItemCount() == 0) {
            pageCallBack.onDataLoad();
        }
    }

    /**
     * The host hands on only the models that are new or changed: each replaces the row with its
     * unique code, and the rows are sorted by first priority, then the newest first.
     */
    @Override
    public void onUpdate(List<BaseMessageModel> list) {
        // Works on a copy, then hands the copy to setData, which clears the live list and refills
        // it.
        List<BaseMessageModel> merged = new ArrayList<>(adapter.data);
        if (list != null) {
            for (BaseMessageModel model : list) {
                // Going backwards keeps removals from shifting rows not yet checked. Every row
                // with the same code goes, duplicates included, and a null code matches another
                // null code.
                for (int i = merged.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(merged.get(i).getUniCode(), model.getUniCode())) {
                        merged.remove(i);
                    }
                }
                // The new model is appended, and the sort below moves it into place; for example,
                // rows A and B updated with a new A give B then A before sorting.
                merged.add(model);
            }
        }
        Collections.sort(merged, new Comparator<BaseMessageModel>() {
            @Override
            public int compare(BaseMessageModel a, BaseMessageModel b) {
                // A lower first priority comes first, so 1 sorts before 2; when first priorities
                // tie, the larger second priority comes first, so 500 sorts before 300.
                return a.getFirstPriority() != b.getFirstPriority() ? Integer.compare(a.getFirstPriority(), b.getFirstPriority())
                        : Long.compare(b.getSecondPriority(), a.getSecondPriority());
            }
        });
        adapter.setData(merged);
    }

    /**
     * Marks every conversation of the page read.
     */
    @Override
    public void clearAllMessage() {
        // Only conversation rows lose their red dot; other rows are left as they are.
        for (BaseMessageModel model : adapter.data) {
            if (model instanceof BaseConversationMessage) {
                ((BaseConversationMessage) model).setRedDot(0);
            }
        }
        // The models are changed in place, and any row may be affected, so the whole list is
        // redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDynamicMessageTip() {
    }

    @Override
    public void onTabReselected() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onLoginSuccess(int pageId) {
        if (pageCallBack != null) {
            pageCallBack.onDataLoad();
        }
    }

    @Override
    public void onLogoutSuccess(int pageId) {
        // Leaves the list empty, so the next onViewCreated asks the host for data again.
        adapter.setData(null);
    }

    /**
     * Removes the deleted messages (by their unique codes).
     */
    public void onDeleteSuccess(List<String> uniCodes) {
        // A null or empty list leaves the rows untouched.
        if (uniCodes == null || uniCodes.isEmpty()) {
            return;
        }
        List<BaseMessageModel> remaining = new ArrayList<>();
        for (BaseMessageModel model : adapter.data) {
            // Matching uses the list's equals, and the rows that remain keep their order, so no
            // sort is needed.
            if (!uniCodes.contains(model.getUniCode())) {
                remaining.add(model);
            }
        }
        adapter.setData(remaining);
    }

    @Override
    public String getPageName() {
        return "Page_MessageCenter_Home";
    }

    @Override
    public String getPageSpmCnt() {
        return "181.8474983.0.0";
    }

    /**
     * Rows of the message center lists; the message style picks the view holder.
     */
    public static class MessageListAdapter extends RecyclerView.Adapter<BaseMessageViewHolder> {
        /**
         * Package-private so the fragment reads it directly; only setData replaces its contents.
         */
        final List<BaseMessageModel> data = new ArrayList<>();
        IPageTrackCallback callBack;

        /**
         * One listener is shared by every row and forwards events to the current callback.
         */
        private final BaseMessageViewHolder.IViewHolderListener listener = new BaseMessageViewHolder.IViewHolderListener() {
            @Override
            public void onItemClick(BaseMessageModel model) {
                if (callBack != null) {
                    callBack.openPage(model);
                }
            }

            @Override
            public void onItemLongClick(BaseMessageModel model, int position) {
                // A long press reaches the host only when the model allows it.
                if (callBack != null && model.isSupportLongClick()) {
                    callBack.getMessageMenu(model);
                }
            }
        };

        void setData(List<BaseMessageModel> list) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            BaseMessageModel.MessageStyle style = data.get(position).getMessageStyle();
            // A model without a style is shown as a conversation row.
            return style == null ? BaseMessageModel.MessageStyle.TYPE_CONVERSATION.ordinal() : style.ordinal();
        }

        @NonNull
        @Override
        public BaseMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view type is the style's ordinal from getItemViewType, mapped back here. A
            // conversation style, or any style not listed below, gets a ConversationHolder.
            BaseMessageModel.MessageStyle style = BaseMessageModel.MessageStyle.values()[viewType];
            switch (style) {
                case TYPE_AD_PLACE:
                    return new AdPlaceViewHolder.Builder().create(parent);
                case TYPE_DYNAMIC:
                    return new DynamicContentViewHolder.Builder().create(parent);
                case TYPE_DYNAMIC_NEW_TIP:
                    return new DynamicTipHolder.Builder().create(parent);
                case TYPE_DYNAMIC_HEAD:
                    return new DynamicTwoHolder.Builder().create(parent);
                case TYPE_FOOTER:
                    return new FooterViewHolder.Builder().create(parent);
                default:
                    return new ConversationHolder(parent);
            }
        }

        /**
         * The holder is used as a raw type, which is why the bind call is unchecked.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull BaseMessageViewHolder holder, int position) {
            holder.bindView(data.get(position), listener, position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * A conversation row: title, last message, time and unread count.
     */
    static class ConversationHolder extends BaseMessageViewHolder<BaseMessageModel> {
        private final TextView titleView;
        private final TextView subTitleView;
        private final TextView timeView;
        private final TextView redDotView;

        ConversationHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout root = (LinearLayout) itemView;
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 16 dp in pixels; at density 2.0 that gives 32 px on the sides and 16 px at the top
            // and bottom.
            int pad = Math.round(16 * parent.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad / 2, pad, pad / 2);
            LinearLayout texts = new LinearLayout(parent.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            titleView = new TextView(parent.getContext());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            subTitleView = new TextView(parent.getContext());
            subTitleView.setTextColor(Color.GRAY);
            subTitleView.setSingleLine(true);
            texts.addView(titleView);
            texts.addView(subTitleView);
            // Zero width with weight 1 lets the text column take the space left over, while the
            // time and badge keep their natural width on the right.
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            timeView = new TextView(parent.getContext());
            timeView.setTextColor(Color.GRAY);
            root.addView(timeView);
            redDotView = new TextView(parent.getContext());
            redDotView.setTextColor(Color.WHITE);
            redDotView.setBackgroundColor(Color.RED);
            root.addView(redDotView);
        }

        @Override
        public void bindView(final BaseMessageModel model, final IViewHolderListener listener, final int position) {
            if (model instanceof BaseConversationMessage) {
                BaseConversationMessage message = (BaseConversationMessage) model;
                titleView.setText(message.getMainTitle());
                subTitleView.setText(message.getSubTitleInfo());
                // The time is shown only when the second priority, the same value the list sorts
                // by, is positive.
                timeView.setText(message.getSecondPriority() > 0 ? DateUtils.getFormatData(message.getSecondPriority()) : "");
                int redDot = message.getRedDot();
                // With redDot 3 the badge shows "3"; with redDot 0 and the only-red flag it shows
                // blank; with redDot 0 and no flag it is hidden. When the flag is set, it stays
                // blank whatever the count.
                redDotView.setVisibility(redDot > 0 || message.isOnlyShowRed() ? View.VISIBLE : View.GONE);
                redDotView.setText(redDot > 0 && !message.isOnlyShowRed() ? String.valueOf(redDot) : "");
            } else {
                // A model that is not a conversation but lands here shows its unique code as the
                // title.
                titleView.setText(model.getUniCode());
                subTitleView.setText("");
                timeView.setText("");
                redDotView.setVisibility(View.GONE);
            }
            // Holders are recycled, so the listeners are set again on every bind to capture the
            // current model and position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(model);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(model, position);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });
        }
    }
}
