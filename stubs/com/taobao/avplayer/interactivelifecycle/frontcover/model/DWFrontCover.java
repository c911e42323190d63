// Stand-in for the DW video player SDK (com.taobao.avplayer.interactivelifecycle.frontcover.model): only the members the app calls; no service behind it.
package com.taobao.avplayer.interactivelifecycle.frontcover.model;

import android.view.View;
import android.widget.ImageView;

public class DWFrontCover {
    public void setFrontCoverView(ImageView p0) {
        
    }
    public View getFrontCoverView() {
        return null;
    }
    public void setFrontCoverView(DWFrontCoverBean p0) {
        
    }
}
