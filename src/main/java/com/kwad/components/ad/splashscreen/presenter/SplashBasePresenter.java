/*
 * Abstract splash presenter that runs its subclass hooks in a fixed order when bound, listens for
 * download status on ads whose action type is 1, and registers itself for page lifecycle events.
 * Binding calls initAdInfo and initViews, then the download-listener step, then initLayout and
 * initListeners. onCreate calls initData. Resume starts playback unless the caller context is
 * stopped, and pause stops it. Unbind removes the lifecycle listener, stops playback and cancels
 * any vibration started by vibrate.
 */
package com.kwad.components.ad.splashscreen.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;

import com.kwad.components.ad.splashscreen.SplashScreenController;
import com.kwad.components.ad.splashscreen.download.SplashDownloadListener;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.sdk.core.lifecycle.PageLifecycleListener;
import com.kwad.sdk.mvp.Presenter;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.mvp.CallerContext;
import com.kwad.sdk.utils.CommonUtils;

public abstract class SplashBasePresenter extends Presenter implements PageLifecycleListener {
    /**
     * Created on the first bind of a download ad and reused on later binds, where only its ad
     * template is swapped; every status change it receives is forwarded to onAdError.
     */
    private SplashDownloadListener errorListener;
    private Vibrator vibrator;

    /**
     * The vibrator service is fetched only when a context exists, and then vibrates for 400 ms;
     * the vibrator kept in the field is what onUnbind later cancels.
     */
    protected final void vibrate() {
        Context context = getContext();
        if (context != null) {
            this.vibrator = (Vibrator) context.getSystemService("vibrator");
        }
        CommonUtils.vibrate(getContext(), this.vibrator, 400L);
    }

    @Override
    public void onBind() {
        boolean isDownloadAd;
        super.onBind();
        CallerContext callerContext = this.callerContext;
        // Without a caller context no hook runs and the lifecycle listener is never registered.
        if (callerContext == null) {
            return;
        }
        AdInfo adInfo = AdTemplateHelper.getAdInfo(callerContext.adTemplate);
        initAdInfo();
        initViews();
        // Only action type 1 gets the download listener; any other value goes straight on to
        // initLayout.
        if (AdInfoHelper.getActionType(adInfo) == 1) {
            isDownloadAd = true;
        } else {
            isDownloadAd = false;
        }
        if (isDownloadAd) {
            CallerContext currentContext = this.callerContext;
            if (currentContext != null) {
                SplashDownloadListener listener = this.errorListener;
                if (listener == null) {
                    getContext();
                    this.errorListener = new SplashDownloadListener(this.callerContext.adTemplate) {
                        @Override
                        @SuppressLint({"SetTextI18n"})
                        public final void onStatusChanged(int i, String str) {
                            SplashBasePresenter.this.onAdError(i, str);
                        }
                    };
                } else {
                    listener.setAdTemplate(currentContext.adTemplate);
                }
                ApkDownloadHelper downloadHelper = this.callerContext.downloadHelper;
                // With no download helper the listener is still built or updated but not attached.
                if (downloadHelper != null) {
                    downloadHelper.addDownloadListener(this.errorListener);
                }
            }
        }
        initLayout();
        initListeners();
        // Joins the page lifecycle callbacks that drive onResume and onPause below; onUnbind
        // removes it again.
        this.callerContext.lifecycleHelper.addListener(this);
    }

    @Override
    public final void onResume() {
        // Playback restarts on resume only while the caller context is not marked stopped, whereas
        // pause stops it unconditionally.
        if (!this.callerContext.stopped) {
            startPlayback();
        }
    }

    @Override
    public final void onPause() {
        stopPlayback();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initData();
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        SplashScreenController splashScreenController = this.callerContext;
        if (splashScreenController != null && splashScreenController.lifecycleHelper != null) {
            this.callerContext.lifecycleHelper.removeListener(this);
        }
        // Playback is stopped here as well, so unbinding without a prior pause still ends it.
        stopPlayback();
        CommonUtils.cancelVibrate(getContext(), this.vibrator);
    }

    protected abstract void initAdInfo();

    protected abstract void initData();

    protected abstract void initLayout();

    protected abstract void initListeners();

    protected abstract void initViews();

    protected abstract void onAdError(int i, String str);

    protected abstract void startPlayback();

    protected abstract void stopPlayback();
    public void reportImpression() {}
}
