/*
 * Click handler that opens the full rate list. It builds a Bundle and asks its owning
 * PictureCommentView to open the trip_rate_list page as an H5 page with a slide animation, unless
 * the $surgeonFlag hook supports key "1" and takes the click.
 */
package com.taobao.trip.picturecomment.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.TripBaseFragment;

/**
 * 查看全部评论跳转
 */
public class OpenRateListListener implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Must be set before a click, since onClick calls openPage on it without a null check.
     */
    PictureCommentView owner;

    public OpenRateListListener() {
    }

    @Override
    public void onClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("itemId", null);
        bundle.putString("bizType", null);
        bundle.putString("extraInfo", null);
        owner.openPage(true, "trip_rate_list", bundle, TripBaseFragment.Anim.slide);
    }

}
