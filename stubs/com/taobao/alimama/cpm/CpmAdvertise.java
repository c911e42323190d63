// Stand-in for the Alimama ad SDK (com.taobao.alimama.cpm): only the members the app calls; no service behind it.
package com.taobao.alimama.cpm;

import android.graphics.Bitmap;
import com.taobao.alimama.net.pojo.response.AlimamaZzAd;

/**
 * In this stub, from ignores its argument and returns one shared ad, and both setters store
 * nothing.
 */
public class CpmAdvertise {
    public String imageUrl;
    public Bitmap bitmap;
    public String pid;
    public CharSequence clickUrl;
    public long cachetime;
    public String tmpl;
    public boolean isGifAd;
    public CpmView cpmView;
    public android.graphics.drawable.BitmapDrawable animatedDrawable;
    public String ifs;
    public boolean notCacheComponent;
    public String componentTypes;

    public void setBitmapAndUpdateCacheTime(Bitmap p0) {
        
    }
    public static CpmAdvertise from(AlimamaZzAd p0) {
        return sInstance;
    }
    public void addExtra(String p0, String p1) {
        
    }

    private static final CpmAdvertise sInstance = new CpmAdvertise();
}
