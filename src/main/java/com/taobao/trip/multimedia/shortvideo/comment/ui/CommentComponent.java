/*
 * Shows a video's comments in a bottom sheet, loads further pages as the list is scrolled, and
 * opens an input dialog for new comments and replies. The constructor inflates and wires the
 * views, registers with EventBus and positions the input bar; show() then builds the dialog and
 * requests the first page. loadComments sends a request through CommentListNet and hands the
 * result to handleCommentsResponse. That method fills the adapter and updates paginationInfo and
 * the two loading flags the scroll listener checks. Published comments come back through
 * showInputDialog's callback and are inserted locally by addReplyToComment. Each method first
 * checks InstrumentAPI.support with its own key and, when it holds, hands the call to
 * $surgeonFlag.surgeon$dispatch instead of running its body.
 */
package com.taobao.trip.multimedia.shortvideo.comment.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.utils.ScreenSizeUtils;
import com.zenvelix.fast.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.multimedia.shortvideo.comment.adapter.CommentItemViewHolder;
import com.taobao.trip.multimedia.shortvideo.comment.adapter.CommentListAdapter;
import com.taobao.trip.multimedia.shortvideo.comment.adapter.CommentReplyAdapter;
import com.taobao.trip.multimedia.shortvideo.comment.event.PopInputDialogEvent;
import com.taobao.trip.multimedia.shortvideo.comment.model.CommentListModel;
import com.taobao.trip.multimedia.shortvideo.comment.model.PublishCommentModel;
import com.taobao.trip.multimedia.shortvideo.comment.net.CommentListNet;
import com.taobao.trip.multimedia.shortvideo.comment.utils.DataProcessUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.util.StringBuilderFactory2;

public class CommentComponent {
    private static transient ISurgeon $surgeonFlag;
    private final Activity activity;
    private final String targetId;
    private final String targetAuthorId;

    private final UIHelper uiHelper;
    private final CommentInputDialogHelper inputDialogHelper;

    private DialogInterface.OnCancelListener cancelListener;

    //views
    private BottomSheetDialog bottomSheetDialog;
    private RecyclerView recyclerView;
    private RelativeLayout inputGuideLayout;

    private EditText editText;

    private ProgressBar progressBar;
    private View noResultView;

    private final View contentView;

    private CommentListAdapter adapter;
    /**
     * Passed unchanged to the adapter, to every list request and to the input dialog.
     */
    private String sourceType;

    /**
     * Cursor for the next page, taken from the last non-empty response. It is null until the first
     * page arrives, and scrolling does not request more before then.
     */
    CommentListModel.ModelBean.ListBean.PaginationInfosBean paginationInfo;

    /**
     * Set when a request goes out and cleared in both onFinish and onFailed, so the scroll
     * listener never starts a second page request while one is pending.
     */
    private boolean isLoadingComments;
    /**
     * Set only when a load-more response returns an empty list, and reset by any non-empty
     * response. While it is true the scroll listener stops asking for pages.
     */
    private boolean noMoreComments;

    /**
     * @param activity Context
     */
    public CommentComponent(@NonNull Activity activity, @NonNull String targetId,
                            String targetAuthorId,String sourceType) {
        this.activity = activity;
        this.targetId = targetId;
        this.targetAuthorId = targetAuthorId;
        this.sourceType = sourceType;
        uiHelper = new UIHelper(activity);
        inputDialogHelper = CommentInputDialogHelper.create(activity);
        // Registration happens here, before the first guard, so the component receives
        // PopInputDialogEvent from construction on. It is undone only in the sheet's cancel
        // callback in show().
        EventBus.getDefault().register(this);
        contentView = View.inflate(activity, R.layout.multimedia_comment_component, null);

        // If key "1" dispatches, the constructor returns before any view field is assigned, so
        // recyclerView, editText and the other views stay null.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, contentView});
            return;
        }
        TextView tvVideoMentionText = (TextView) contentView.findViewById(R.id.tv_video_mention_text);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rl_comment_list);
        inputGuideLayout = (RelativeLayout) contentView.findViewById(R.id.rl_input_guide_layout);
        editText = (EditText)contentView.findViewById(R.id.et_show_text);
        progressBar = (ProgressBar) contentView.findViewById(R.id.pb_progress_bar);
        noResultView = contentView.findViewById(R.id.layout_no_result);
        TextView tripNoResultText = (TextView)noResultView.findViewById(R.id.trip_no_result_text);
        // Sets the empty-state text inside the no-result layout. That layout is only made visible
        // when a first load returns no comments.
        tripNoResultText.setText("暂无评价");
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        } else {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            adapter = new CommentListAdapter(activity, targetId, targetAuthorId, sourceType);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, recyclerView, dx, dy});
                        return;
                    }
                    super.onScrolled(recyclerView, dx, dy);
                    // Direction 1 asks about scrolling down. False means the end of the list is
                    // visible, so the next page is requested unless one is in flight or the last
                    // page was empty. This fires on every scroll callback made while at the end.
                    boolean canScrollVertically = recyclerView.canScrollVertically(1);
                    if (!canScrollVertically && !isLoadingComments && !noMoreComments && paginationInfo != null) {
                        loadComments(true, paginationInfo);
                    }
                }
            });
        }

        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // Not focusable, so a tap goes to the click listener and opens the input dialog rather
        // than the soft keyboard. The text is typed in the dialog and copied back here on cancel.
        editText.setFocusable(false);

        OnSingleClickListener inputClickListener = new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // All four null arguments make this a new top-level comment: addReplyToComment
                // later sees a null event and inserts the item at the head of the list.
                showInputDialog(null, null, null, null);
            }
        };
        inputGuideLayout.setOnClickListener(inputClickListener);
        editText.setOnClickListener(inputClickListener);

        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        // place the input bar near the bottom of the sheet, which is 68% of the screen height
        ViewGroup.LayoutParams lp = inputGuideLayout.getLayoutParams();
        ((RelativeLayout.LayoutParams)lp).setMargins(ScreenSizeUtils.dpToPx(activity, 18), (int)(ScreenSizeUtils.getScreenRealHeight(activity) * 0.68 - ScreenSizeUtils.dpToPx(activity, 85)), ScreenSizeUtils.dpToPx(activity, 18), 0);
        inputGuideLayout.setLayoutParams(lp);
    }

    /**
     * Fetches one page. With isLoadMore false this is a first load that shows the progress bar and
     * replaces the list; with true the page is appended. A null paginationInfosBean sends empty
     * cursor and filter strings, which is how the first page is requested.
     */
    final void loadComments(final boolean isLoadMore, CommentListModel.ModelBean.ListBean.PaginationInfosBean paginationInfosBean) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, Boolean.valueOf(isLoadMore), paginationInfosBean});
            return;
        }
        if (!isLoadMore) {
            setLoadingVisible(true);
        }
        isLoadingComments = true;

        String cursor = "";
        String filterId = "";
        if (paginationInfosBean != null) {
            // The request's cursor is the pagination bean's id and its filter is the bean's score.
            cursor = paginationInfosBean.id;
            filterId = paginationInfosBean.score;
        }
        CommentListNet.requestCommentList(targetId, null, cursor, filterId, targetAuthorId, sourceType, new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                    return;
                }
                isLoadingComments = false;
                setLoadingVisible(false);
                // The loading flag and progress bar are cleared before the response is parsed, so
                // even a response that handleCommentsResponse drops leaves the list ready for
                // another request.
                handleCommentsResponse(CommentComponent.this, fusionMessage, isLoadMore);
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                isLoadingComments = false;
                setLoadingVisible(false);
                // show error
                showLoadFailure(CommentComponent.this);
            }

        });
    }

    /**
     * Opens the input dialog seeded with the text currently in editText. The three ids tell the
     * dialog what is being replied to; all null means a top-level comment. event is kept only for
     * the publish callback, which uses it to place the new item.
     */
    final void showInputDialog(final PopInputDialogEvent event, String commentId, String parentCommentId, String parentReplyId) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, event, commentId, parentCommentId, parentReplyId});
            return;
        }
        if (inputDialogHelper == null) {
            return;
        }
        inputDialogHelper.showDialog(new CommentInputDialogHelper.OnInputDialogCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onCommentPublished(PublishCommentModel.ModelBean modelBean) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, modelBean});
                    return;
                }
                addReplyToComment(CommentComponent.this, modelBean, event);
            }

            @Override
            public void onDialogCancelled(String content) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, content});
                    return;
                }
                // Copies the unsent draft back into the input bar, so the next call to
                // showInputDialog starts from it.
                setInputText(CommentComponent.this, content);
            }
        }, editText.getText() != null ? editText.getText().toString() : "", targetId, commentId, parentCommentId, parentReplyId, sourceType);
    }

    /**
     * Only toggles the progress bar. A null progressBar is skipped, which covers a constructor
     * that returned before the views were looked up.
     */
    private void setLoadingVisible(boolean isVisible) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, Boolean.valueOf(isVisible)});
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The field is read when the sheet is cancelled, not when it is shown, so it can be set or
     * replaced at any time before that.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, cancelListener});
            return;
        }
        this.cancelListener = cancelListener;
    }

    public void show() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        // A new dialog is built on each call, while contentView and its adapter are reused across
        // calls.
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onCancel(DialogInterface dialog) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialog});
                    return;
                }
                // The external listener runs first, then the component stops receiving
                // PopInputDialogEvent. Without the unregister, EventBus would keep a reference to
                // this component after the sheet closes.
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
                EventBus.getDefault().unregister(CommentComponent.this);
            }
        });

        if (contentView != null) {
            // A View can have only one parent, so contentView is detached from any earlier dialog
            // before setContentView adds it again; otherwise the add would throw
            // IllegalStateException.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            // The sheet's height is 68% of the real screen height, the same figure the constructor
            // uses to place the input bar.
            bottomSheetDialog.setContentView(contentView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(ScreenSizeUtils.getScreenRealHeight(activity) * 0.68)));
            try {
                ((ViewGroup)contentView.getParent()).setBackgroundResource(android.R.color.transparent);
            } catch (Exception e) {
                UniApi.getLogger().e("CommentComponent", e.toString());
            }
        }
        bottomSheetDialog.show();
        // Each call to show requests the first page afresh, with no cursor.
        loadComments(false, null);
    }

    /**
     * Delivered on the main thread, so the handler may touch views directly. The event's ids
     * identify the comment being replied to, and its positions guide where the reply is inserted
     * after publishing.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPopInputDialogEvent(PopInputDialogEvent event) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, event});
            return;
        }
        showInputDialog(event, event.commentId, event.parentCommentId, event.parentReplyId);
    }

    /**
     * Adds a freshly published comment to the list without reloading it. The server model is
     * copied into a list item. With no event the item becomes the first top-level row; otherwise
     * it is added to the reply list of the row at event.position.
     */
    static void addReplyToComment(CommentComponent component, PublishCommentModel.ModelBean modelBean, PopInputDialogEvent event) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{component, modelBean, event});
            return;
        }
        if (component.noResultView != null) component.noResultView.setVisibility(View.GONE);
        component.editText.setText("");
        CommentListModel.ModelBean.ListBean newReplyItem = new CommentListModel.ModelBean.ListBean();
        newReplyItem.commentId = modelBean.commentId;
        newReplyItem.commenterId = modelBean.commenterId;
        newReplyItem.commenterLogo = modelBean.commenterLogo;
        newReplyItem.commenterNick = modelBean.commenterNick;
        // A non-negative replyPosition means the reply answers another reply, so the text is
        // prefixed with a reply marker and the parent commenter's nickname. A value of -1 means it
        // answers the top-level comment, and the plain text is kept.
        if (event != null && event.replyPosition >= 0) {
            newReplyItem.content = StringBuilderFactory2.newBuilder("回复 ").append(modelBean.parentCommenterNick).append(":").append(modelBean.content).toString();
        } else {
            newReplyItem.content = modelBean.content;
        }
        newReplyItem.timestamp = modelBean.timestamp;
        newReplyItem.interactDatas = modelBean.interactDatas;
        if (event != null) {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                $surgeonFlag.surgeon$dispatch("5", new Object[]{component, event, newReplyItem});
                return;
            }
            // Insertion needs the row's view holder. If the row at event.position is not laid out,
            // the method returns, and neither the data nor the view gets the reply.
            CommentItemViewHolder viewHolder =
                (CommentItemViewHolder)component.recyclerView.findViewHolderForLayoutPosition(event.position);
            if (viewHolder == null) return;
            List<CommentListModel.ModelBean.ListBean> data = component.adapter.getData();
            if (data == null || data.size() <= event.position) return;
            CommentListModel.ModelBean.ListBean listBean = data.get(event.position);
            if (listBean == null) {
                viewHolder.replyList.setVisibility(View.GONE);
                return;
            }
            List<CommentListModel.ModelBean.ListBean> replys = listBean.replys;
            if (replys == null) {
                replys = new ArrayList<>();
                replys.add(newReplyItem);
                listBean.replys = replys;
            } else {
                // The new reply goes right after the one it answers: replyPosition 2 inserts at
                // index 3, and -1 inserts at index 0. The bounds check keeps add() from throwing
                // IndexOutOfBoundsException.
                if (event.replyPosition + 1 >= 0 && event.replyPosition + 1 <= replys.size()) {
                    listBean.replys.add(event.replyPosition + 1, newReplyItem);
                }
            }
            viewHolder.replyList.setVisibility(View.VISIBLE);
            // The reply adapter receives the same index as the data list, with -1 mapped to 0,
            // plus the position of the parent row.
            viewHolder.replyAdapter.insertReply(newReplyItem, event.position, event.replyPosition == -1 ? 0 : event.replyPosition + 1);
        } else {
            // A top-level comment goes to position 0, so it appears above all loaded comments.
            component.adapter.insertData(newReplyItem, 0);
        }
    }

    static void setInputText(CommentComponent component, String content) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{component, content});
            return;
        }
        component.editText.setText(content);
    }

    /**
     * Applies one page of results to the adapter. A response that is not a CommentListModel, or
     * that has no data, is dropped without any change.
     */
    static void handleCommentsResponse(CommentComponent component, FusionMessage fusionMessage, boolean isLoadMore) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{component, fusionMessage, Boolean.valueOf(isLoadMore)});
            return;
        }
        Object response = fusionMessage.getResponseData();
        if (!(response instanceof CommentListModel))
            return;

        CommentListModel model = (CommentListModel) response;
        if (model == null || model.data == null) {
            return;
        }
        List<CommentListModel.ModelBean.ListBean> list = model.data.list;
        // A non-empty page hides the empty view, takes its cursor from
        // DataProcessUtils.getPaginationInfo and clears noMoreComments. A first load then replaces
        // the adapter data and a load-more appends to it; both pass hasMore along.
        if (list != null && list.size() > 0) {
            if (component.noResultView != null) component.noResultView.setVisibility(View.GONE);
            component.paginationInfo = DataProcessUtils.getPaginationInfo(model.data.list);
            component.noMoreComments = false;
            if (!isLoadMore) {
                component.adapter.setData(model.data.list, model.data.hasMore);
            } else {
                component.adapter.appendData(model.data.list, model.data.hasMore);
            }
        } else {
            if (!isLoadMore) {
                // An empty first page shows the no-result view and leaves paginationInfo as it
                // was.
                if (component.noResultView != null) component.noResultView.setVisibility(View.VISIBLE);
            } else {
                if (isLoadMore) {
                    // An empty later page sets noMoreComments, which stops the scroll listener,
                    // and still passes the empty result and hasMore to the adapter.
                    component.noMoreComments = true;
                    component.adapter.appendData(model.data.list, model.data.hasMore);
                }
            }
        }
    }

    /**
     * Called from onFailed after the progress bar is hidden. It shows a short toast and leaves the
     * list and the pagination state as they were, so a failed load-more is tried again by
     * scrolling at the end of the list.
     */
    static void showLoadFailure(CommentComponent component) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{component});
            return;
        }
        if (component.uiHelper != null) {
            component.uiHelper.showToast("网络请求失败", Toast.LENGTH_SHORT);
        }
    }
}
