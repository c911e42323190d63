/*
 * Exposes a loaded BannerRefreshController as a ViewBridgeHandler: calls to the handler are
 * forwarded to the controller, and the controller's events are relayed back out. The constructor
 * registers a MediaAd listener that sends show and click events to both the video and ad
 * callbacks, and turns a close into a dialog selection plus a dismiss. The bind methods only store
 * callbacks in fields, so a callback sees just the events fired after it is bound. The stats
 * reporter and play callback are pushed to the controller when bound and again on each getView.
 * pause destroys the controller and drops the cached view and those two listeners.
 */
package com.bytedance.sdk.gromore.adapter.model.nativead;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.ad.on.BannerRefreshController;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.nativead.express.callback.MediaAd;
import com.bytedance.sdk.gromore.adapter.model.data.AdDataListAdapter;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.bridge.ad.ItemListBridge;
import com.bytedance.sdk.openadsdk.bridge.ad.SimpleBridge;
import com.bytedance.sdk.openadsdk.bridge.ad.ViewBridgeHandler;
import com.bytedance.sdk.openadsdk.bridge.stats.BridgeEventSender;
import com.bytedance.sdk.openadsdk.bridge.stats.StatsReporter;
import com.bytedance.sdk.openadsdk.dislike.proxy.api.callback.BridgeDialogListener;
import com.bytedance.sdk.openadsdk.feed.proxy.api.callback.AdCallback;
import com.bytedance.sdk.openadsdk.feed.proxy.api.callback.PlayCallback;
import com.bytedance.sdk.openadsdk.feed.proxy.api.callback.VideoCallback;
import com.bytedance.sdk.openadsdk.mediation.manager.bridge.value.PlaybackControlBridge;

import java.util.Map;

import org.json.JSONObject;

/**
 * Gromore  适配器 原生广告
 */

public class NativeAdAdapter extends ViewBridgeHandler {

    /**
     * Filled by the first getView that finds a controller, and cleared by pause.
     */
    private View adView = null;

    private BannerRefreshController adSource;
    /**
     * Set by openAdActivity and notified when the ad is closed.
     */
    BridgeDialogListener interactionListener;

    AdCallback adListener;
    VideoCallback viewListener;

    /**
     * Given to the controller as its bidding listener.
     */
    private StatsReporter adEventListener;

    /**
     * Given to the controller as its reward listener.
     */
    private PlayCallback renderListener;

    public NativeAdAdapter(BannerRefreshController adSource) {
        this.adSource = adSource;

        if (this.adSource != null) {
            this.adSource.setBannerListener(new MediaAd() {
                @Override
                public void onAdShow(View view) {
                    // Both callbacks are told, video callback first, and the second argument is 0
                    // for each.
                    if (viewListener != null) {
                        viewListener.onAdShow(view, 0);
                    }
                    if (adListener != null) {
                        adListener.onAdShow(view, 0);
                    }
                }

                @Override
                public void onRenderFail(AdError adError) {

                }

                @Override
                public void onAdClicked(View view) {
                    if (viewListener != null) {
                        viewListener.onAdClicked(view, 0);
                    }
                    if (adListener != null) {
                        adListener.onAdClicked(view, 0);
                    }
                }

                @Override
                public void onAdClosed() {
                    if (interactionListener != null) {
                        // A close reaches the dialog listener as a selection with index 0, the
                        // text "ad closed" and true, and then reaches the ad callback as a
                        // dismiss.
                        interactionListener.onSelected(0, "ad closed", true);
                    }
                    if (adListener != null) {
                        adListener.onAdDismiss();
                    }
                }
            });
        }
    }

    @Override
    public void setUserData(String userData) {
        if (adSource != null) {
            adSource.setUserData(userData);
        }
    }

    @Override
    public int getProgress() {
        if (adSource != null) {
            // The progress value is the controller's SDK type; with no controller it is -1.
            return adSource.getSdkType();
        }
        return -1;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        if (adSource != null) {
            return adSource.getExtraInfo();
        }
        return null;
    }

    @Override
    public View getView() {
        // Once a view is cached, later calls return it without asking the controller again.
        if (adView == null) {
            if (adSource != null) {
                adView = adSource.getAdView();
            }
        }
        // A reporter or play callback bound earlier is registered again each time the view is
        // requested.
        if (this.adSource != null && this.adEventListener != null) {
            this.adSource.setBiddingListener(this.adEventListener);
        }

        if (this.adSource != null && this.renderListener != null) {
            this.adSource.setRewardListener(this.renderListener);
        }
        return adView;
    }

    @Override
    public SimpleBridge createEndCard(Activity activity) {
        if (adSource != null) {
            return adSource.getInteractionRecord(activity);
        }
        return null;
    }

    @Override
    public void setBridgeListener(BridgeEventSender eventSender) {

    }

    @Override
    public void openAdActivity(Activity activity, BridgeDialogListener dialogListener) {
        // Kept for onAdClosed and also passed to the controller together with the activity.
        interactionListener = dialogListener;
        if (adSource != null) {
            adSource.setActivity(activity, dialogListener);
        }
    }

    @Override
    public void showDislikeDialog(TTDislikeDialogAbstract dislikeDialog) {
        if (adSource != null) {
            adSource.setDislikeDialog(dislikeDialog);
        }
    }

    @Override
    public void bindPlayer(StatsReporter statsReporter) {
        // Stored so getView can register it again, and registered right away when a controller
        // exists.
        adEventListener = statsReporter;

        if (this.adSource != null && this.adEventListener != null) {
            this.adSource.setBiddingListener(this.adEventListener);
        }
    }

    @Override
    public void bindAdCallback(AdCallback callback) {
        // Only stored here; it is read when the controller fires show, click or close.
        adListener = callback;
    }

    @Override
    public void bindVideoCallback(VideoCallback callback) {
        viewListener = callback;
    }

    @Override
    public void bindPlayCallback(PlayCallback callback) {
        // Like the reporter above, registered now and again on each getView.
        renderListener = callback;

        if (this.adSource != null && this.renderListener != null) {
            this.adSource.setRewardListener(this.renderListener);
        }
    }

    @Override
    public void setVideoProgress(Double price) {

    }

    @Override
    public void reportEvent(Double price, String reason, String winner) {

    }

    @Override
    public void setVolume(Double price) {

    }

    @Override
    public void sendJson(JSONObject json) {

    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public void setPlayState(int playState) {
    }

    @Override
    public void setMuted(boolean muted) {
    }

    @Override
    public void loadUrl(String url) {
    }

    @Override
    public int getState() {
        if (adSource != null) {
            // getState reports the controller's eCPM, or 0 when there is no controller.
            return adSource.getEcpm();
        }
        return 0;
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void resume() {
        // Uses adView as currently cached, which is null before the first getView and after pause;
        // both float arguments are 0.
        if (viewListener != null) {
            viewListener.onRenderSuccess(adView, 0F, 0F);
        }
        if (adListener != null) {
            adListener.onRenderSuccess(adView, 0F, 0F);
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void pause() {

        // The cached view is dropped before the controller is destroyed; adSource itself stays
        // set, so later getters still call into it.
        if (adView != null) {
            adView = null;
        }

        if (adSource != null) {
            adSource.destroy();
        }

        if (adEventListener != null) {
            adEventListener = null;
        }

        if (renderListener != null) {
            renderListener = null;
        }
    }

    @Override
    public PlaybackControlBridge getMediationData() {
        // A new data adapter over the same controller is built on every call, and the provider
        // handles a null controller itself.
        return new AdDataListAdapter(new NativeAdDataProvider(adSource));
    }

    @Override
    public ItemListBridge  getAdInfo() {
        if (adSource != null) {
            // Ad info comes from the controller's player config, or null without a controller.
            return adSource.getPlayerConfig();
        }
        return null;
    }
}
