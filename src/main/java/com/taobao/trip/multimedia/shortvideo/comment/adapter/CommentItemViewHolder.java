/*
 * Holds the views of one top-level comment row and sets up, once per holder, a nested vertical
 * list for that comment's replies. The holder keeps its own CommentReplyAdapter for its whole
 * life. When RecyclerView rebinds the holder to another comment, that same adapter instance
 * receives the new replies through setReplies. The fields are public so the list adapter writes to
 * them directly during binding.
 */
package com.taobao.trip.multimedia.shortvideo.comment.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.multimedia.shortvideo.page.ui.CircleImageView;

/**
 * 评论ViewHolder
 */
public class CommentItemViewHolder extends RecyclerView.ViewHolder {

    public CircleImageView avatar;
    public TextView userName;
    public TextView content;
    public TextView time;
    public LinearLayout likeLayout;
    public IconFontTextView likeIcon;
    public TextView likeNum;
    public RecyclerView replyList;
    public TextView ipAddress;
    /**
     * One per holder; every rebind reuses it along with whatever reply state it already holds.
     */
    public CommentReplyAdapter replyAdapter;

    private final Activity activity;

    /**
     * The activity serves as the context for both the reply list's layout manager and the reply
     * adapter, which inflates the reply rows.
     */
    public CommentItemViewHolder(@NonNull View view, Activity activity) {
        super(view);
        this.activity = activity;
        RelativeLayout relativeLayout = view.findViewById(R.id.rl_main_comment);
        avatar = view.findViewById(R.id.civ_avatar);
        userName = view.findViewById(R.id.tv_user_name);
        ipAddress = view.findViewById(R.id.tv_comment_ip_address);
        content = view.findViewById(R.id.tv_content);
        time = view.findViewById(R.id.tv_time);
        likeLayout = view.findViewById(R.id.ll_like_layout);
        likeIcon = view.findViewById(R.id.iftv_like_icon);
        likeNum = view.findViewById(R.id.tv_like_num);
        replyList = view.findViewById(R.id.rv_reply_container);
        replyList.setLayoutManager(new LinearLayoutManager(activity));
        replyAdapter = new CommentReplyAdapter(activity);
        replyList.setAdapter(replyAdapter);
        replyList.setItemAnimator(new DefaultItemAnimator());
    }
}
