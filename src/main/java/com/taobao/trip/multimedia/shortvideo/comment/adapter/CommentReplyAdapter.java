/*
 * Shows the replies under one comment, starting with a preview list from the parent row and adding
 * an expand footer row while more replies exist. Tapping the footer runs fetchReplies, which asks
 * CommentListNet for replies using this adapter's stored ids and page key. On the first page the
 * response replaces the preview; later pages are appended after it. The loaded, hasMore and
 * paginationInfo fields, all changed by that response, decide whether setReplies may overwrite the
 * list, what the footer says and whether a page is appended.
 */
package com.taobao.trip.multimedia.shortvideo.comment.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.multimedia.shortvideo.comment.event.PopInputDialogEvent;
import com.taobao.trip.multimedia.shortvideo.comment.model.CommentListModel;
import com.taobao.trip.multimedia.shortvideo.comment.net.CommentListNet;
import com.taobao.trip.multimedia.shortvideo.comment.utils.CommentLikeHelper;
import com.taobao.trip.multimedia.shortvideo.comment.utils.DataProcessUtils;
import com.taobao.trip.multimedia.shortvideo.comment.utils.ReportCommentHelper;
import com.taobao.trip.multimedia.shortvideo.page.util.CalculateUtils;

import de.greenrobot.event.EventBus;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论回复列表的适配器
 */
public class CommentReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<CommentListModel.ModelBean.ListBean> replies = new ArrayList<>();
    private final Activity activity;
    private final UIHelper uiHelper;

    /**
     * Decides whether getItemCount adds the footer row. It is first set from the total count in
     * setReplies, then from each response.
     */
    private boolean hasMore = false;
    private String nextPageKey;
    /**
     * Null until the first response with data. While null, fetched replies replace the list
     * instead of being appended.
     */
    CommentListModel.ModelBean.ListBean.PaginationInfosBean paginationInfo;
    private int replyCount;
    private String itemId;
    /**
     * Set by applyReplies once a fetched list arrives. From then on setReplies no longer replaces
     * the list, and the footer stops showing the count.
     */
    private boolean loaded = false;
    private String userId;
    private int parentPosition;
    private String commentId;

    public CommentReplyAdapter(Activity context) {
        activity = context;
        uiHelper = new UIHelper(context);
    }

    /**
     * Empties only the list; hasMore, loaded, the page key and the ids keep their values.
     */
    public void clearData() {
        replies.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The footer counts only while hasMore is set, e.g. 2 replies with more to come give 3
        // rows, the last being the footer.
        return hasMore ? replies.size() + 1 : replies.size();
    }

    public void setReplies(@NonNull List<CommentListModel.ModelBean.ListBean> replies, int totalCount, String itemId,
                           String userId, String commentId, String userName, String nextPageKey, int parentPosition) {
        if (replies == null) {
            return;
        }
        this.nextPageKey = nextPageKey;
        // Once replies are fetched, a rebind must not overwrite them with the preview list; only
        // nextPageKey changes. Before any fetch hasMore is true only when the total exceeds the
        // replies given, e.g. total 10 with 2 given.
        if (!loaded) {
            hasMore = false;
            if (totalCount > replies.size()) {
                hasMore = true;
            }
            this.replyCount = totalCount;
            this.itemId = itemId;
            this.userId = userId;
            this.commentId = commentId;
            this.parentPosition = parentPosition;
            this.replies.clear();
            this.replies.addAll(replies);
            notifyDataSetChanged();
        }
    }

    public void insertReply(@NonNull CommentListModel.ModelBean.ListBean item, int parentPosition, int position) {
        // A position equal to the size adds the reply at the end, before any footer; a larger one
        // or a null item is ignored. The given parent position replaces the stored one, so later
        // taps on replies report it.
        if (item != null && position <= this.replies.size() ) {
            this.parentPosition = parentPosition;
            this.replies.add(position, item);
            notifyItemInserted(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        View view;
        // Type 2 is the footer that getItemViewType returns for the position after the last reply.
        if (viewType == 2) {
            view = LayoutInflater.from(activity).inflate(R.layout.multimedia_comment_reply_footer, viewGroup, false);
            return new CommentReplyFooterViewHolder(view);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.multimedia_comment_reply_item, viewGroup, false);
            return new CommentReplyViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= this.replies.size()) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder == null || this.replies == null) {
            return;
        }
        if (viewHolder instanceof CommentReplyFooterViewHolder) {
            CommentReplyFooterViewHolder vh = (CommentReplyFooterViewHolder) viewHolder;
            // Before any fetch the footer shows the total reply count, e.g. a count of 10 offers
            // to expand 10 replies; after a fetch it just offers more.
            if (!loaded) {
                vh.expandText.setText("展开" + replyCount + "条回复");
            } else {
                vh.expandText.setText("展开更多回复");
            }
            vh.expandLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    fetchReplies(CommentReplyAdapter.this);
                }
            });
        } else if (viewHolder instanceof CommentReplyViewHolder) {
            CommentReplyViewHolder vh = (CommentReplyViewHolder) viewHolder;
            final CommentListModel.ModelBean.ListBean item = replies.get(position);
            vh.avatar.setImageUrl(item.commenterLogo);
            vh.userName.setText(item.commenterNick);

            // The tag marks replies whose commenter id equals the stored userId; a null userId
            // hides it on every row.
            if (this.userId != null && this.userId.equals(item.commenterId)) {
                vh.authorTag.setVisibility(View.VISIBLE);
            } else {
                vh.authorTag.setVisibility(View.GONE);
            }
            if (item.features != null) {
                if (TextUtils.isEmpty(item.features.province)) {
                    vh.replyIpAddress.setVisibility(View.GONE);
                } else {
                    String address = "来自" + item.features.province;
                    vh.replyIpAddress.setText(address);
                    vh.replyIpAddress.setVisibility(View.VISIBLE);
                }
            }

            // Replies above level one start with the parent commenter's nickname, e.g. nickname A
            // and content hi show the reply prefix, then A, a colon and hi.
            if (item.level > 1) {
                //二级楼层扁平化展示，回复内容需要带上父评论人的昵称
                TextView contentTv = vh.content;
                String start = "回复 " + item.parentCommenterNick + ": ";
                contentTv.setText(start + item.content);
            } else {
                vh.content.setText(item.content);
            }
            new CommentLikeHelper(item.commentId, item.interactDatas, vh.likeLayout, vh.likeIcon, vh.likeNum, uiHelper).bind();
            vh.time.setText(CalculateUtils.formatTimestamp(item.timestamp, "yyyy-MM-dd"));
            vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new ReportCommentHelper(item.commentId, item.commenterId, uiHelper).showReportDialog();
                    return true;
                }
            });

            vh.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // position is the one from this bind, sent as the reply slot next to the
                    // stored parent position.
                    EventBus.getDefault().post(new PopInputDialogEvent(parentPosition, position, item.commentId, item.commenterId, item.commenterNick));
                }
            });
        }
    }

    private static void fetchReplies(final CommentReplyAdapter adapter) {
        // Every argument but the two nulls comes from the adapter's fields, read when the request
        // is made.
        CommentListNet.requestCommentList(adapter.itemId, adapter.commentId, null, null, adapter.userId, adapter.nextPageKey, new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                Object result = fusionMessage.getResponseData();
                // A response that is not a CommentListModel, or has no data, leaves the adapter
                // unchanged.
                if (result instanceof CommentListModel) {
                    CommentListModel model = (CommentListModel) result;
                    if (model.data != null) {
                        // The flag from before the update tells whether the footer row was on
                        // screen.
                        boolean hadMore = adapter.hasMore;
                        adapter.hasMore = model.data.hasMore;
                        applyReplies(adapter, model.data.list, adapter.paginationInfo == null);
                        // Removal is notified only when the footer existed, is now gone, and no
                        // full refresh already covered it. A first page with a list calls
                        // notifyDataSetChanged, but an appended page notifies only its inserted
                        // range. E.g. 2 replies, a footer and 3 appended with none left: the
                        // footer now sits at 5, which is replies.size().
                        if (hadMore && !adapter.hasMore && (adapter.paginationInfo != null || model.data.list == null)) {
                            adapter.notifyItemRemoved(adapter.replies.size());
                        }
                        // Updated after applyReplies, so this response's reset choice used the
                        // previous value.
                        adapter.paginationInfo = DataProcessUtils.getPaginationInfo(model.data.list);
                    }
                }
            }
        });
    }

    private static void applyReplies(CommentReplyAdapter adapter, List<CommentListModel.ModelBean.ListBean> list, boolean reset) {
        // A null list changes nothing and leaves loaded unset, so the preview can still be
        // replaced.
        if (list == null) {
            return;
        }
        if (reset) {
            adapter.replies.clear();
            adapter.replies.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            // count is the old size, where the new block starts, e.g. 2 replies plus 3 fetched
            // insert at positions 2 to 4.
            int count = adapter.replies.size();
            adapter.replies.addAll(list);
            adapter.notifyItemRangeInserted(count, list.size());
        }
        adapter.loaded = true;
    }
}
