// Stand-in for the live-room SDK (com.taobao.taolive.uikit.favor): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.favor;

import android.widget.FrameLayout;
import java.util.ArrayList;

public class FavorLayout extends FrameLayout {
    public FavorLayout() {
        super((android.content.Context) null);
    }

    public void setFavorDuration(int p0) {
        
    }
    public void setScaleFactor(double p0) {
        
    }
    public void startFakeFavor() {
        
    }
    public void stopFakeFavor() {
        
    }
    public void setDrawables(ArrayList p0) {
        
    }
}
