/*
 * Runnable that BaseEntryItemView.setData posts with a 3000 ms delay to end a tile's temporary
 * longCorner state.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.entryview;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;

import mivevan.android.uniapi.UniApi;

/**
 * Mode 0 hides the highlight background; any other mode fades the corner tag back in.
 */
public final class DelayedEntryAction implements Runnable{
    public final int mode;
    /**
     * Holds the tile until the posted runnable runs.
     */
    public final BaseEntryItemView itemView;

    public DelayedEntryAction(BaseEntryItemView mainEntryView, int mode) {
        this.mode = mode;
        this.itemView = mainEntryView;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {itemView.mHighLightBackground.setVisibility(View.GONE);break;}
            default:{
                // mTag is read without a null check because mode 1 is posted only when the tag
                // exists; an empty tag stays INVISIBLE and a warning is logged.
                if (TextUtils.isEmpty(itemView.mTag.getTagContent())) {
                    UniApi.c().w("BaseEntryItemView", "tag content is empty");
                } else {
                    // Alpha goes from 0 to 1 over 300 ms while the tag is made visible.
                    ObjectAnimator o = ObjectAnimator.ofFloat(itemView.mTag, "alpha", 0.0f,1).setDuration(300L);
                    o.start();
                    itemView.mTag.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
