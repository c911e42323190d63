/*
 * Feeds a RecyclerView of top-level comments followed by one footer row, whose text follows the
 * hasMore flag. Callers load pages with setData or appendData and place a single new comment with
 * insertData. Each comment row binds the author, location, date, a like control and its reply
 * sublist, which goes to the holder's CommentReplyAdapter with the row position as parent
 * position. A tap posts a PopInputDialogEvent on the default EventBus, and a long press opens the
 * report dialog.
 */
package com.taobao.trip.multimedia.shortvideo.comment.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.multimedia.shortvideo.comment.event.PopInputDialogEvent;
import com.taobao.trip.multimedia.shortvideo.comment.model.CommentListModel;
import com.taobao.trip.multimedia.shortvideo.comment.utils.CommentLikeHelper;
import com.taobao.trip.multimedia.shortvideo.comment.utils.ReportCommentHelper;
import com.taobao.trip.multimedia.shortvideo.page.util.CalculateUtils;

import de.greenrobot.event.EventBus;

import mivevan.android.appcompat.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表适配器
 */
public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Comments only. The footer is not stored here but added by getItemCount, so any position
     * below items.size() is also the list index.
     */
    private final List<CommentListModel.ModelBean.ListBean> items = new ArrayList<>();
    private final Activity activity;
    private final UIHelper uiHelper;
    private final String bizType;
    private final String bizId;
    private boolean hasMore;
    private String currentUserId;

    public CommentListAdapter(@NonNull Activity activity, @NonNull String bizId, @NonNull String bizType, String userId) {
        this.activity = activity;
        this.bizId = bizId;
        this.bizType = bizType;
        currentUserId = userId;
        uiHelper = new UIHelper(activity);
    }

    /**
     * Returns the live backing list, not a copy, so any change a caller makes must be followed by
     * a notify call on this adapter.
     */
    public List<CommentListModel.ModelBean.ListBean> getData() {
        return items;
    }

    public void setData(@NonNull List<CommentListModel.ModelBean.ListBean> items, boolean hasMore) {
        // A null list leaves both the data and hasMore untouched. Otherwise the whole list is
        // replaced and every row, footer included, is redrawn.
        if (items == null) {
            return;
        }
        this.hasMore = hasMore;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void appendData(@NonNull List<CommentListModel.ModelBean.ListBean> items, boolean hasMore) {
        // hasMore is updated even when items is null, and the full refresh also redraws the footer
        // so its text follows the new flag.
        this.hasMore = hasMore;
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void insertData(@NonNull CommentListModel.ModelBean.ListBean item, int position) {
        // A position equal to the size appends after the last comment, just before the footer; a
        // larger position is ignored with no notification.
        if (position <= this.items.size()) {
            this.items.add(position, item);
            notifyItemInserted(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(activity).inflate(R.layout.multimedia_comment_list_footer, viewGroup, false);
            return new CommentListFooterViewHolder(view);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.multimedia_comment_item, viewGroup, false);
            return new CommentItemViewHolder(view, activity);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 comments, positions 0 to 2 are type 2, and position 3, the extra row counted by
        // getItemCount, is type 1 and gets the footer holder.
        if (position >= this.items.size()) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder == null || this.items == null) {
            return;
        }
        if (viewHolder instanceof CommentItemViewHolder) {
            final CommentItemViewHolder vh = (CommentItemViewHolder) viewHolder;
            final CommentListModel.ModelBean.ListBean item = this.items.get(position);
            vh.avatar.setImageUrl(item.commenterLogo);
            vh.userName.setText(item.commenterNick);
            vh.content.setText(item.content);
            if (item.features != null) {
                if (TextUtils.isEmpty(item.features.province)) {
                    vh.ipAddress.setVisibility(View.GONE);
                } else {
                    String address = "来自" + item.features.province;
                    vh.ipAddress.setText(address);
                    vh.ipAddress.setVisibility(View.VISIBLE);
                }
            }
            // A new like helper is built on every bind from this comment's id and interaction data
            // and the holder's like views.
            new CommentLikeHelper(item.commentId, item.interactDatas, vh.likeLayout, vh.likeIcon, vh.likeNum, uiHelper).bind();
            // Only the calendar date is shown; the pattern drops the time of day.
            vh.time.setText(CalculateUtils.formatTimestamp(item.timestamp, "yyyy-MM-dd"));

            vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new ReportCommentHelper(item.commentId, item.commenterId, uiHelper).showReportDialog();
                    // Returning true consumes the long press, so the tap listener below does not
                    // also fire for it.
                    return true;
                }
            });
            vh.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // -1 fills the reply-position slot that CommentReplyAdapter fills with a
                    // reply's own position. The row's current position is read at the tap, as
                    // insertData shifts rows without binding them again.
                    EventBus.getDefault().post(new PopInputDialogEvent(vh.getAdapterPosition(), -1, item.commentId, item.commenterId, item.commenterNick));
                }
            });

            //添加回复
            if (item.replys != null && item.replys.size() > 0) {
                // The row's position at bind time goes in as the parent position that taps on
                // replies report back.
                vh.replyAdapter.setReplies(item.replys, item.interactDatas.replyCount, bizId, bizType, item.commentId, item.commenterId, currentUserId, position);
                vh.replyList.setVisibility(View.VISIBLE);
            } else {
                // Clearing and hiding keep a recycled holder from showing replies bound for an
                // earlier comment.
                vh.replyAdapter.clearData();
                vh.replyList.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof CommentListFooterViewHolder) {
            CommentListFooterViewHolder vh = (CommentListFooterViewHolder) viewHolder;
            vh.loadText.setText(hasMore ? "加载中..." : "-没有更多了-");
        }
    }

    @Override
    public int getItemCount() {
        // With no comments there are no rows, not even the footer. Otherwise one footer row is
        // added, e.g. 5 comments give 6 rows.
        return items.size() > 0 ? items.size() + 1 : 0;
    }
}
