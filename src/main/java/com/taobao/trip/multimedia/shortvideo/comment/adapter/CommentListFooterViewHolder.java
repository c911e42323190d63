/*
 * Holds the footer row of the comment list, whose single text view CommentListAdapter sets to show
 * whether more comments are coming.
 */
package com.taobao.trip.multimedia.shortvideo.comment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;

/**
 * 评论列表Footer
 */
public class CommentListFooterViewHolder extends RecyclerView.ViewHolder {

    public TextView loadText;

    public CommentListFooterViewHolder(@NonNull View view) {
        super(view);
        LinearLayout footLayout = view.findViewById(R.id.ll_list_footer);
        loadText = view.findViewById(R.id.tv_load_text);
    }
}
