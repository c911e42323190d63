package com.taobao.trip.destination.poi.viewholder;

import android.os.Bundle;
import android.view.View;

import com.taobao.trip.destination.poi.model.NewPoiMyCommentModel;
import com.taobao.trip.destination.ui.DestinationSpmHandler;

import mivevan.android.uniapi.UniApi;

/**
 * Share button handler. It records the click, then opens the comment card share page with only the
 * poiId.
 */
public class PoiDetailMyCommentViewHolder$1 implements View.OnClickListener {

    NewPoiMyCommentModel commentModel;

    @Override
    public void onClick(View v) {
        // The click is reported before navigation, with "my_comment_share" as spm C and "0" as spm
        // D.
        DestinationSpmHandler.uploadClickPropsWithSpmCD2(v, "my_comment_share", null, "my_comment_share", "0");
        Bundle bundle = new Bundle();
        bundle.putString("poiId", commentModel.poiId);
        UniApi.getNavigator().openPage(v.getContext(), "page://poi_comment_card_share", bundle);
    }
}
