/*
 * Shows an interstitial ad in a full-window dialog with no dim and no window animation.
 * onViewCreated attaches the window, builds the ad view through showAdView and reports the page
 * show; the root layout's orientation listener rebuilds that view on rotation. The view is an
 * aggregate or single-ad view depending on the result data, and a visibility helper drives a
 * shared stop watch that dismiss reads to report how long a video played. Focus changes are stored
 * and forwarded to the current view, and dismiss notifies the display manager and the listener,
 * detaches the window and dispatches a closing event.
 */
package com.kwad.components.ad.interstitial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.components.ad.interstitial.aggregate.AggregateInterstitialView;
import com.kwad.components.ad.interstitial.config.InterstitialConfig;
import com.kwad.components.ad.interstitial.report.InterstitialReporter;
import com.kwad.components.ad.interstitial.view.BaseInterstitialView;
import com.kwad.components.ad.interstitial.view.InterstitialView;
import com.kwad.components.ad.interstitial.visible.InterstitialVisibleHelper;
import com.kwad.components.core.event.EventDispatcher;
import com.kwad.components.core.page.window.WindowHelper;
import com.kwad.components.core.proxy.ProxyDialog;
import com.kwad.components.core.widget.OrientationChangeLayout;
import com.kwad.components.core.widget.OrientationChangeListener;
import com.kwad.sdk.ad.display.AdDisplayManager;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.commercial.CommercialEventBuilder;
import com.kwad.sdk.commercial.show.ShowMonitor;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.params.ClientParams;
import com.kwad.sdk.core.lifecycle.ActivityLifecycleHelper;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdResultDataHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.StopWatch;

import org.json.JSONObject;

public final class InterstitialDialog extends ProxyDialog {
    private KsInterstitialAd.AdInteractionListener adInteractionListener;
    private BaseInterstitialView adView;

    @NonNull
    private final KsAdVideoPlayConfig videoPlayConfig;
    /**
     * Last focus state from onWindowFocusChanged; the orientation listener ignores rotation while
     * it is false.
     */
    private boolean windowFocused;

    private final AdResultData adResultData;
    private final AdTemplate adTemplate;
    /**
     * Created lazily by getStopWatch, so the visibility listener and dismiss share one instance.
     */
    private StopWatch stopWatch;
    /**
     * Visibility helper for the current ad view; replaced on each showAdView and released when the
     * window detaches.
     */
    private InterstitialVisibleHelper timer;
    private final OrientationChangeListener orientationListener = new OrientationChangeListener() {
        @Override
        public final void onOrientationChanged(boolean landscape) {
            // Only the focused dialog of the foreground activity reacts to rotation.
            if (!InterstitialDialog.this.windowFocused || InterstitialDialog.this.activity != ActivityLifecycleHelper.getInstance().getCurrentActivity()) {
                return;
            }
            JSONObject extra = AdLogReporter.DEFAULT_EXTRA;
            ClientParams clientParams = new ClientParams();
            // Landscape is sent as 2 and portrait as 1 in the reported client parameters.
            clientParams.orientation = landscape ? 2 : 1;
            AdLogReporter.reportAction(InterstitialDialog.this.adTemplate, 923, clientParams, null);
            // Rebuilds and rebinds the ad view after the rotation, replacing the old one in the
            // container.
            InterstitialDialog.this.showAdView();
        }
    };

    public InterstitialDialog(@NonNull Activity activity, @NonNull AdResultData adResultData, KsVideoPlayConfig ksVideoPlayConfig, KsInterstitialAd.AdInteractionListener adInteractionListener) {
        super(activity);
        this.adInteractionListener = adInteractionListener;
        // Only the sound setting comes from the caller's config, so ksVideoPlayConfig must not be
        // null; whether data-flow playback starts on its own comes from InterstitialConfig.
        KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder().videoSoundEnable(ksVideoPlayConfig.isVideoSoundEnable()).dataFlowAutoStart(InterstitialConfig.DATA_FLOW_AUTO_START.getValue()).build();
        this.videoPlayConfig = playConfig;
        this.adResultData = adResultData;
        // Only the first template of the result is kept, for reporting and for the video-material
        // check in dismiss.
        this.adTemplate = AdResultDataHelper.getFirstAdTemplate(adResultData);
    }

    private void showAdView() {
        // Aggregate results get an AggregateInterstitialView, anything else a single
        // InterstitialView.
        if (AdResultDataHelper.isAggregateAd(this.adResultData)) {
            this.adView = new AggregateInterstitialView(this.context);
        } else {
            this.adView = new InterstitialView(this.context);
        }
        this.adView.bind(this.adResultData, this, this.videoPlayConfig, this.adInteractionListener, 0);
        // Clearing first keeps only one ad view in the container when this runs again after a
        // rotation.
        this.container.removeAllViews();
        this.container.addView(this.adView);
        InterstitialVisibleHelper visibleHelper = new InterstitialVisibleHelper(this.adView, 100);
        this.timer = visibleHelper;
        // The listener resumes or starts the stop watch when the page becomes visible and pauses
        // it when hidden, so the watch counts only visible time.
        visibleHelper.setPageVisibleListener(new PageLifecycleListener(this));
        this.timer.startCheck();
    }

    @Override
    public final ViewGroup createRootView() {
        OrientationChangeLayout rootLayout = new OrientationChangeLayout(this.context);
        // Rotation of this layout calls orientationListener, which may rebuild the ad view.
        rootLayout.setOrientationChangeListener(this.orientationListener);
        return rootLayout;
    }

    @Override
    public final float getDimAmount() {
        return 0.0f;
    }

    @Override
    public final int getWindowAnimations() {
        return 0;
    }

    @Override
    public final void onViewCreated(View view) {
        // Paired with detachWindow in dismiss.
        WindowHelper.attachWindow(getWindow());
        showAdView();
        InterstitialReporter.getInstance().reportPageShow(this.adTemplate);
        ShowMonitor.reportShow(this.adTemplate);
    }

    public final StopWatch getStopWatch() {
        if (this.stopWatch == null) {
            this.stopWatch = new StopWatch();
        }
        return this.stopWatch;
    }

    /** The watch of the time the ad is shown, under the name the presenter calls it by. */
    public final StopWatch getShowTracker() {
        return getStopWatch();
    }

    @Override
    public final void dismiss() {
        try {
            // The dialog is closed before the callbacks and reports run, so a failure in them,
            // caught below, does not keep it on screen.
            super.dismiss();
            AdDisplayManager.getInstance().onAdClosed();
            KsInterstitialAd.AdInteractionListener adInteractionListener = this.adInteractionListener;
            if (adInteractionListener != null) {
                adInteractionListener.onPageDismiss();
            }
            BaseInterstitialView currentView = this.adView;
            // Play duration is reported only for a single-ad view whose playback has not ended,
            // and only when the material is video.
            if ((currentView instanceof InterstitialView) && !((InterstitialView) currentView).hasPlayEnded()) {
                AdTemplate adTemplate = this.adTemplate;
                if (AdInfoHelper.isVideoMaterial(AdTemplateHelper.getAdInfo(adTemplate))) {
                    AdTemplate adTemplate2 = this.adTemplate;
                    // Elapsed time is divided by 1000 and rounded up, so 2500 gives 2.5 and is
                    // reported as 3.
                    AdLogReporter.reportPlayDuration(adTemplate2, (int) Math.ceil(getStopWatch().getElapsedTime() / 1000.0f));
                }
            }
            WindowHelper.detachWindow();
            EventDispatcher.dispatch(CommercialEventBuilder.build(this.adTemplate));
        } catch (Throwable throwable) {
            // Any failure is handed to the exception handler and is not rethrown to the caller.
            ServiceProvider.handleException(throwable);
        }
    }

    public final void setAdInteractionListener(KsInterstitialAd.AdInteractionListener adInteractionListener) {
        this.adInteractionListener = adInteractionListener;
        // The listener is also stored so views built later by showAdView receive it.
        BaseInterstitialView currentView = this.adView;
        if (currentView != null) {
            currentView.setAdInteractionListener(adInteractionListener);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back closes the dialog only when the configured value is 1; any other value makes the
        // key do nothing.
        if (InterstitialConfig.BACK_PRESS_ENABLE.getValue().intValue() == 1) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        InterstitialVisibleHelper visibleHelper = this.timer;
        if (visibleHelper != null) {
            // Releases the visibility helper of the last ad view built.
            visibleHelper.release();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.windowFocused = hasFocus;
        BaseInterstitialView currentView = this.adView;
        if (currentView != null) {
            // The focus flag is stored even when no view exists yet; otherwise the change is
            // forwarded to the current view.
            if (hasFocus) {
                currentView.onWindowFocusGained();
            } else {
                currentView.onWindowFocusLost();
            }
        }
    }
}
