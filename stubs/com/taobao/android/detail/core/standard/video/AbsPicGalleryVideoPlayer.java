// Stand-in for the item-detail SDK (com.taobao.android.detail.core.standard.video): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.standard.video;

import android.view.View;

public abstract class AbsPicGalleryVideoPlayer {
    public View getPlayerView() {
        return null;
    }
    /** The video this player plays. */
    public abstract PicGalleryVideoModel getVideoModel();
    public void pause() {
        
    }
    public void resizeWidth(int p0) {
        
    }
    public void resizeViewport(Object p0, Object p1) {
        
    }

    public static interface IPicGalleryVideoStatusChangeListener {
        void onProgressChanged(AbsPicGalleryVideoPlayer p0, PicGalleryVideoModel p1, float p2);
        void onPlay(AbsPicGalleryVideoPlayer p0, PicGalleryVideoModel p1);
        void onPause(AbsPicGalleryVideoPlayer p0, PicGalleryVideoModel p1);
        void onFinish(AbsPicGalleryVideoPlayer p0, PicGalleryVideoModel p1);
        void onError(AbsPicGalleryVideoPlayer p0, PicGalleryVideoModel p1, String p2, String p3);
    }

    public static interface IPicGalleryVideoUserBehaviorListener {
    }
}
