/*
 * Runnable that loads a drawable resource into an ImageView through Phenix, and does nothing when
 * the view is null or resId is not positive.
 */
package com.taobao.trip.destination.ui.dynamicx.view.adapter;

import android.widget.ImageView;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.request.SchemeInfo;

public class ImageLoadTask implements Runnable {
    ImageView imageView;
    int resId;
    @Override
    public void run() {
        if(imageView != null && resId > 0){
            Phenix.instance().load(SchemeInfo.wrapRes(resId)).into(imageView);
        }
     }
}
