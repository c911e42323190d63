/*
 * Offer view that hands video work to a MediaViewController, forwarding size, mute, listener and
 * close-mode settings to it and exposing its media view as the content view. The constructor
 * preloads the controller and takes the template kind from its play progress. Every override that
 * uses the controller checks it for null except getContentView, so a view built without one can
 * still answer most calls.
 */
package com.anythink.basead.f.b.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.basead.f.c.control.MediaViewController;
import com.anythink.basead.listener.AdEventListener;
import com.anythink.basead.ui.BaseMediaATView;
import com.anythink.core.common.model.AdCacheInfo;
import com.anythink.core.common.model.AdOffer;

import java.util.List;

public final class NativeVideoOfferView extends BaseOfferView {
    /**
     * May be null; supplied once in the constructor.
     */
    MediaViewController mediaController;

    public NativeVideoOfferView(Context context, AdOffer adInfo, AdCacheInfo placement, MediaViewController videoController, boolean selfRendered) {
        super(context, adInfo, placement, selfRendered);

        this.mediaController = videoController;
        if (this.mediaController != null) {
            this.mediaController.preload();
        }

        // With a controller, its play progress replaces the template kind set by the base
        // constructor, so getAdType and getWidthPx report that value.
        templateType = this.mediaController != null ? this.mediaController.getPlayProgress() : templateType;
    }

    @Override
    protected View getContentView() {
        // The controller must be non-null here, since buildTouchInfo calls this and it is read
        // without a check.
        return mediaController.getMediaView();
    }

    @Override
    public void destroy() {
        // Overrides the base destroy, so notifyAdClosed is not called; only the controller's
        // resumePlay runs.
        if (mediaController != null) {
            mediaController.resumePlay();
        }
    }

    @Override
    public void updateVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
        // A zero or negative height falls back to a 4:3 ratio: width 640 gives a stored height of
        // 480.
        if (height <= 0) {
            this.height = (int) (width * 3.0f / 4);
        }

        if (mediaController != null) {
            mediaController.setViewSize(height, width);
        }
    }

    @Override
    public View prepareVideoView(Context context, boolean muted, BaseMediaATView.MediaViewListener listener) {
        if (mediaController != null) {
            // Audio mode 1 when muted, 0 otherwise.
            mediaController.setAudioMode(muted ? 1 : 0);
            return mediaController.getMediaView();
        }
        return null;
    }

    @Override
    public void registerInteractionViews(View parent, List<View> clickViews, List<View> creativeViews, FrameLayout.LayoutParams layoutParams, View adLogoView) {

    }

    @Override
    public ViewGroup getContainer() {
        return null;
    }

    @Override
    public boolean isPlaying() {
        // Always true, replacing the base class's self-rendered flag.
        return true;
    }

    @Override
    public void resumeVideo() {
        // The base call pauses and drops the listener before the controller is released; a release
        // failure is printed, not thrown.
        super.resumeVideo();

        try {
            if (mediaController != null) {
                mediaController.release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startVideo() {
        // Only starts the controller; the base startVideo's notifyAdShown is not fired.
        if (mediaController != null) {
            mediaController.startPlay();
        }
    }

    @Override
    public void setAdEventListener(AdEventListener adEventListener) {
        // Kept locally and also handed to the controller, so controller events reach the same
        // listener.
        this.adListener = adEventListener;
        if (mediaController != null) {
            mediaController.setListener(adEventListener);
        }
    }

    @Override
    public void setMuted(boolean muted) {
        super.setMuted(muted);
        if (mediaController != null) {
            // Screen mode 1 when muted, 2 otherwise.
            mediaController.setScreenMode(muted ? 1 : 2);
        }
    }

    @Override
    public void setCallbackId(String id) {
        super.setCallbackId(id);

        // The id stored by the base call picks the close mode: "1" gives 3, "2" gives 1, "3" gives
        // 2, an empty or null id gives 3, and any other value leaves the controller's mode
        // unchanged.
        if (mediaController != null) {
            if (!TextUtils.isEmpty(orientation)) {
                switch (orientation) {
                    case "1":
                        mediaController.setCloseMode(3);
                        break;
                    case "2":
                        mediaController.setCloseMode(1);
                        break;
                    case "3":
                        mediaController.setCloseMode(2);
                        break;
                    default:
                        break;

                }
            } else {
                mediaController.setCloseMode(3);
            }
        }
    }
}
