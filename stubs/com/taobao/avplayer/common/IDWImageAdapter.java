// Stand-in for the DW video player SDK (com.taobao.avplayer.common): only the members the app calls; no service behind it.
package com.taobao.avplayer.common;

import android.widget.ImageView;

public interface IDWImageAdapter {
    void setImage(String p0, ImageView p1);
    void loadRes(int p0, ImageView p1);
}
