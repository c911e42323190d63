// Stand-in for the Taobao SDK package com.taobao.android.animationkit (com.taobao.android.animationkit): only the members the app calls; no service behind it.
package com.taobao.android.animationkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class AnimationView extends View {
    public AnimationView(Context p0) {
        super(p0);
    }

    public int getProgress() {
        return 0;
    }
    public void setProgress(float p0) {
        
    }
    public void setAutoPlay(boolean p0) {
        
    }
    public void setImageAssetsFolder(String p0) {
        
    }
    public Object setBitmapFetcher(Object p0) {
        return null;
    }

    public static class BitmapFetcher {
        public Bitmap fetchBitmap(String p0) {
            return null;
        }
    }
}
