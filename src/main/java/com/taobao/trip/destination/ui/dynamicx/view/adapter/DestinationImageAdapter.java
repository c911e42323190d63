/*
 * Image hook for the avplayer IDWImageAdapter interface, backed by Phenix. URLs are loaded
 * straight into the view and any thrown exception is logged. Resource ids go through an
 * ImageLoadTask.
 */
package com.taobao.trip.destination.ui.dynamicx.view.adapter;

import android.widget.ImageView;

import com.taobao.avplayer.common.IDWImageAdapter;
import com.taobao.phenix.intf.Phenix;

import mivevan.android.uniapi.UniApi;

public class DestinationImageAdapter implements IDWImageAdapter {
    @Override
    public void setImage(String url, ImageView imageView) {
        try {
            Phenix.instance().load(url).into(imageView, 1.0f);
        } catch (Exception e) {
            UniApi.getLogger().e(null,e.getMessage());
        }
    }

    @Override
    public void loadRes(int resid, ImageView imageView) {
        ImageLoadTask task = new ImageLoadTask();
        task.imageView = imageView;
        task.resId = resid;
        // run() is called directly, so the load starts synchronously on the caller's thread rather
        // than being posted.
        task.run();
    }
}
