/*
 * Looks up and holds the child views of one reply row so an adapter can bind reply data without
 * searching the view tree each time. The constructor resolves every field from the inflated item
 * view by resource id. If InstrumentAPI.support reports key "1" for $surgeonFlag, construction is
 * passed to surgeon$dispatch instead, and every field stays null.
 */
package com.taobao.trip.multimedia.shortvideo.comment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.multimedia.shortvideo.page.ui.CircleImageView;

public class CommentReplyViewHolder extends RecyclerView.ViewHolder {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Each public field is cast from findViewById. A layout whose id resolves to another view type
     * would throw ClassCastException in the constructor, and an id missing from the layout leaves
     * its field null.
     */
    public CircleImageView avatar;
    public TextView userName;
    public TextView content;
    public TextView time;
    public LinearLayout likeLayout;
    public IconFontTextView likeIcon;
    public TextView likeNum;
    public TextView authorTag;
    public TextView replyIpAddress;

    public CommentReplyViewHolder(@NonNull View itemView) {
        super(itemView);
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, itemView});
            return;
        }
        RelativeLayout rlMainComment = (RelativeLayout) itemView.findViewById(R.id.rl_main_comment);
        avatar = (CircleImageView)itemView.findViewById(R.id.civ_avatar);
        userName = (TextView)itemView.findViewById(R.id.tv_user_name);
        content = (TextView)itemView.findViewById(R.id.tv_content);
        time = (TextView)itemView.findViewById(R.id.tv_time);
        likeLayout=(LinearLayout)itemView.findViewById(R.id.ll_like_layout);
        likeIcon = (IconFontTextView)itemView.findViewById(R.id.iftv_like_icon);
        likeNum=(TextView)itemView.findViewById(R.id.tv_like_num);
        authorTag=(TextView)itemView.findViewById(R.id.tv_author_tag);
        replyIpAddress =(TextView)itemView.findViewById(R.id.tv_reply_ip_address);
    }
}
