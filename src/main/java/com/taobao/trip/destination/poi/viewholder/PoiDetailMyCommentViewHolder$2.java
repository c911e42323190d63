package com.taobao.trip.destination.poi.viewholder;

import android.view.View;

import com.taobao.trip.destination.poi.model.NewPoiMyCommentModel;
import com.taobao.trip.picturecomment.ui.widget.ZenvelixGradientTextView;

/**
 * The expand state is stored on the model so the comment can restore it when bound again. Content
 * clicks and long-clicks do nothing.
 */
public class PoiDetailMyCommentViewHolder$2 implements ZenvelixGradientTextView.OnExpandStateChangeListener {

    NewPoiMyCommentModel commentModel;

    @Override
    public void onExpandStateChanged(boolean isExpand) {
        commentModel.setExpand(isExpand);
    }

    @Override
    public void onContentLongClick(View view) {

    }

    @Override
    public void onContentClick(View view) {

    }
}
