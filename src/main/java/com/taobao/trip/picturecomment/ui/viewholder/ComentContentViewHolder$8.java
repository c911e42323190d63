package com.taobao.trip.picturecomment.ui.viewholder;

import android.view.View;

import com.taobao.trip.commonbusiness.commonmap.utils.JumpUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.picturecomment.ui.models.NewCommentContentViewModel;

/**
 * Click handler for the commodity card. It tracks the "commodity" block, then opens the auction's
 * jump. It is attached only when auction is non-null and reads model.auction at click time.
 */
public class ComentContentViewHolder$8 extends OnSingleClickListener {
    final ComentContentViewHolder holder;
    final NewCommentContentViewModel model;
    final int index;

    ComentContentViewHolder$8(ComentContentViewHolder holder, NewCommentContentViewModel model,
                              int index) {
        this.holder = holder;
        this.model = model;
        this.index = index;
    }

    @Override
    public void onSingleClick(View view) {
        ComentContentViewHolder.uploadRateClick(holder, model, view, model.exposureSpmB, "commodity", index);
        JumpUtils.jumpWithTripJumpInfo(holder.context, model.auction.getJumpInfo());
    }
}
