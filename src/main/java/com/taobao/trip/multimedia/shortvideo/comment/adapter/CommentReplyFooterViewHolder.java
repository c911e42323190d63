/*
 * Holds the expand row at the end of a reply list, whose text and click handler
 * CommentReplyAdapter sets on each bind.
 */
package com.taobao.trip.multimedia.shortvideo.comment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;

public class CommentReplyFooterViewHolder extends RecyclerView.ViewHolder {

    public TextView expandText;
    /**
     * The whole layout, not only the text, takes the tap that fetches more replies.
     */
    public LinearLayout expandLayout;

    public CommentReplyFooterViewHolder(@NonNull View view) {
        super(view);
        expandLayout = view.findViewById(R.id.ll_expand_footer);
        expandText = view.findViewById(R.id.tv_expand_text);
    }
}
