/*
 * Serves image requests from the short-video SDK by passing a resource id or URL to Phenix calls
 * for the given ImageView.
 */
package com.taobao.trip.multimedia.fliggyplayer;

import android.app.Activity;
import android.widget.ImageView;

import com.taobao.avplayer.common.IDWImageAdapter;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.request.SchemeInfo;

import mivevan.android.uniapi.UniApi;

/**
 * 短视频SDK图片适配器，通过Phenix加载图片
 */

public class ZenvelixVideoImageAdapter implements IDWImageAdapter {
    private Activity activity;
    private final String tag = ZenvelixVideoImageAdapter.class.getName();

    public ZenvelixVideoImageAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadRes(final int resId, final ImageView imageView) {
        // The work is posted to the activity's UI thread, so it may run after this method returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null view or a resource id of 0 or less is silently skipped.
                if (null != imageView && resId > 0) {
                    Phenix.A().F(SchemeInfo.g(resId)).y(imageView);

                }
            }
        });
    }

    @Override
    public void setImage(String url, ImageView imageView) {
        // Unlike loadRes, this runs on the caller's thread; any exception is caught and only its
        // message, possibly null, is passed on.
        try {
            Phenix.A().F(url).z(imageView, 1.0F);
        } catch (Exception e) {
            UniApi.c().e(tag, e.getMessage());
        }
    }
}
