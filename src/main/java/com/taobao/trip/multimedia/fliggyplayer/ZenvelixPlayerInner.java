package com.taobao.trip.multimedia.fliggyplayer;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Base for every player built by ZenvelixPlayerFactory. Subclasses do the work, while this class
 * keeps the listeners that the setters below store.
 */
public abstract class ZenvelixPlayerInner {

    protected IZenvelixVideoLifecycleListener lifecycleListener;
    protected IZenvelixVideoLoopCompleteListener loopCompleteListener;

    public abstract void initZenvelixVideoPlayer(ZenvelixVideoPlayer.FgyPlayerParams params);
    public abstract View getView();

    public abstract void mute(boolean isMute);

    public abstract void onProgressChanged();

    public abstract void onScreenChanged();

    public abstract void onVideoError2();

    public abstract void onVideoComplete2();

    /**
     * The lifecycle field is cleared first, so it is already null while destroy() runs.
     */
    public void release() {
        lifecycleListener = null;
        destroy();
    }

    public abstract boolean isReady();

    public abstract void addCoverView(View coverView, FrameLayout.LayoutParams mLayoutParams);

    public abstract void hideCloseView();

    public abstract void destroy();

    public abstract void showController();

    public abstract void hideController();

    public abstract void setShowNotWifiHint(boolean showNotWifiHint);

    public abstract void removeCoverView(View mErrorView);

    public abstract void hideMiniProgressBar();

    public abstract boolean isFullScreen();

    public abstract void toggleScreen();

    public abstract int getVideoState();

    public abstract void setToastTopMargin(int distance);

    public abstract void seekTo(int i);

    public abstract void setZenvelixLifecycleListener(IZenvelixVideoLifecycleListener listener);

    /**
     * Stores the listener here, then passes it to the subclass hook, so both hold the same
     * listener.
     */
    public void setLifecycleListener(IZenvelixVideoLifecycleListener listener) {
        lifecycleListener = listener;
        setZenvelixLifecycleListener(listener);
    }

    protected abstract void setZenvelixVideoLoopInnerListener();

    /** The front cover shown over the video until it plays, or null; players that add one return it. */
    protected View getCoverView() {
        return null;
    }

    public void showCover() {
        View cover = getCoverView();
        if (cover != null) {
            cover.setVisibility(View.VISIBLE);
        }
    }

    public void hideCover() {
        View cover = getCoverView();
        if (cover != null) {
            cover.setVisibility(View.GONE);
        }
    }

    /** Hides the loading indicator; players that draw one override this. */
    public void hideLoading() {
    }

    /**
     * The field must be set before the hook runs, because the hook takes no argument and can only
     * read it from here.
     */
    public void setLoopCompleteListener(IZenvelixVideoLoopCompleteListener loopCompleteListener) {
        this.loopCompleteListener = loopCompleteListener;
        setZenvelixVideoLoopInnerListener();
    }
}
