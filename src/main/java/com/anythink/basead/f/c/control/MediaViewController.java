/*
 * Abstract contract for the object that plays and shows an offer's media: preloading, starting,
 * resuming and releasing playback, size and mode settings, a listener, and showing full screen, in
 * a container or in an activity. NativeVideoOfferView drives it through these methods and uses
 * getMediaView as its content view.
 */
package com.anythink.basead.f.c.control;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.basead.listener.AdEventListener;

import java.util.Map;

public abstract class MediaViewController {
    /**
     * NativeVideoOfferView passes 0 or 1 here, 1 or 2 to setScreenMode and 1 to 3 to setCloseMode.
     */
    public abstract void setAudioMode(int mode);
    public abstract void setScreenMode(int mode);
    public abstract void setCloseMode(int mode);
    public abstract int getPlayProgress();

    public abstract void preload();
    public abstract void startPlay();
    public abstract void resumePlay();
    public abstract void release();
    public abstract View getMediaView();

    public abstract boolean isReady();

    public abstract void onDestroy();

    public abstract void setViewSize(int width, int height);

    public abstract boolean showFullscreen(Activity activity, Map<String, Object> localMap, String placementId, String userId);

    public abstract boolean showInContainer(ViewGroup container, Map<String, Object> localMap);

    public abstract boolean showInActivity(Activity activity, Map<String, Object> localMap, String placementId, String userId);

    public abstract void setListener(AdEventListener listener);

    public abstract View getEndCardView();
}
