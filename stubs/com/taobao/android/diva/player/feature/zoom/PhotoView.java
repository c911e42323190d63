// Stand-in for the Taobao SDK package com.taobao.android.diva.player.feature.zoom (com.taobao.android.diva.player.feature.zoom): only the members the app calls; no service behind it.
package com.taobao.android.diva.player.feature.zoom;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context p0) {
        super(p0);
    }

    public void setZoomable(boolean p0) {
        
    }
    public void setMinimumScale(float p0) {
        
    }
    public void setMaximumScale(float p0) {
        
    }
    public void setZoomKeep(boolean p0) {
        
    }
    public void setOnPhotoTapListener(Object p0) {
        
    }
}
