/*
 * Click handler that loads the rate preview for its owning PictureCommentView through
 * PictureCommentView.loadRates, unless the $surgeonFlag hook supports key "1" and takes the click.
 */
package com.taobao.trip.picturecomment.ui;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 点击后加载评论
 */
public class LoadRatesClickListener implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Must be set before any click, because loadRates assigns a field on it without a null check.
     */
    PictureCommentView owner;

    @Override
    public void onClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
            return;
        }
        PictureCommentView.loadRates(owner);
    }

}
