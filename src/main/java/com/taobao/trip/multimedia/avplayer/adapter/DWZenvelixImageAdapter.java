/*
 * Puts images into ImageViews through Phenix for a second image-adapter interface. setImage loads
 * a URL and logs any exception instead of throwing it. loadRes posts to the view and then passes
 * the resource id through SchemeInfo.g to Phenix.
 */
package com.taobao.trip.multimedia.avplayer.adapter;

import android.widget.ImageView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.avplayer.common.IDWImageAdapter;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.request.SchemeInfo;

import mivevan.android.uniapi.UniApi;

public class DWZenvelixImageAdapter implements IDWImageAdapter {

    private static transient ISurgeon $surgeonFlag;

    @Override
    public void setImage(String url, ImageView imageView) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, url, imageView});
            return;
        }
        try {
            Phenix.A().F(url).z(imageView, 1F);
        } catch (Exception e) {
            UniApi.getLogger().e(null, e.getMessage());
        }
    }

    @Override
    public void loadRes(final int resId, final ImageView viewById) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, resId, viewById});
            return;
        }
        if (viewById == null) {
            return;
        }

        // Posting defers the load until the view's message queue runs it on the UI thread.
        viewById.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // Resource ids of zero or below are skipped.
                if (viewById == null || resId <= 0) {
                    return;
                }
                Phenix.A().F(SchemeInfo.g(resId)).y(viewById);
            }
        });
    }

}
