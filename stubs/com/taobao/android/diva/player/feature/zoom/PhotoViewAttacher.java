// Stand-in for the Taobao SDK package com.taobao.android.diva.player.feature.zoom (com.taobao.android.diva.player.feature.zoom): only the members the app calls; no service behind it.
package com.taobao.android.diva.player.feature.zoom;

public class PhotoViewAttacher {

    public static class OnPhotoTapListener {
    }
}
