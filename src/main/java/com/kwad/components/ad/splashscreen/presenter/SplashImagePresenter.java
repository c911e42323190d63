/*
 * Shows an image splash ad, preferring a cached copy of the material over its URL, and falls back
 * to a default info view when the image fails or a timer fires first. onBind looks up the views,
 * optionally starts monitoring and posts timeoutRunnable, then loads the image. Source 0 loads
 * into the foreground view and sets a blurred copy as background; other sources load into the
 * background view with a computed top margin. A successful load reports and calls cancelTimeout; a
 * failed load or the timer calls onTimeout. The timeoutHandled and unbound flags let each path act
 * at most once.
 */
package com.kwad.components.ad.splashscreen.presenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvelix.fast.R;
import com.kwad.components.ad.splashscreen.SplashPreloadManager;
import com.kwad.components.ad.splashscreen.SplashScreenController;
import com.kwad.components.ad.splashscreen.config.SplashConfig;
import com.kwad.components.ad.splashscreen.monitor.SplashMonitor;
import com.kwad.components.ad.splashscreen.presenter.playcard.SplashPlayDefaultInfoView;
import com.kwad.sdk.base.ui.DisplayUtils;
import com.kwad.sdk.core.config.ConfigFlags;
import com.kwad.sdk.core.diskcache.helper.DiskCacheHelper;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.imageloader.core.assist.FailReason;
import com.kwad.sdk.core.imageloader.core.decode.DecodedResult;
import com.kwad.sdk.core.imageloader.core.listener.ImageLoadingListener;
import com.kwad.sdk.core.imageloader.utils.BlurUtils;
import com.kwad.sdk.core.log.AdLog;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.threads.GlobalThreadPools;
import com.kwad.sdk.utils.CommonUtils;
import com.kwad.sdk.utils.SafeRunnable;

import java.io.File;
import java.io.InputStream;

public final class SplashImagePresenter extends SplashPresenterBase {
    private AdInfo adInfo;
    ImageView backgroundView;
    private ImageView foregroundView;
    ViewGroup defaultImageContainer;
    SplashPlayDefaultInfoView defaultInfoView;
    /**
     * elapsedRealtime when loading began; set only while the load monitor flag is on, and used for
     * the load duration in reports.
     */
    long startTime;
    View rootView;
    /**
     * Set by the first onTimeout call, so later failures or timer runs return at once.
     */
    private boolean timeoutHandled = false;
    /**
     * Set by the first cancelTimeout, from a successful load or from onUnbind, so the callback
     * removal runs once.
     */
    private boolean unbound = false;
    /**
     * Stays 1 unless a non-empty cached file replaces the material URL, then becomes 2; it is sent
     * with every monitor report.
     */
    int sourceType = 1;
    /**
     * Set in onBind to 2 for full-screen templates and 1 otherwise.
     */
    int reportType;
    /**
     * Posted in onBind with the configured image-load timeout and removed by cancelTimeout, both
     * only when the load monitor flag is enabled.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            SplashImagePresenter.onTimeout(SplashImagePresenter.this);
        }
    };

    /**
     * Shared by the timer and both load-failure callbacks. When monitoring is on, it reports a
     * failure with two durations: since load start and since the template's showTime.
     */
    static void onTimeout(final SplashImagePresenter splashImagePresenter) {
        if (splashImagePresenter.timeoutHandled) {
            return;
        }
        if (ConfigFlags.isEnabled(SplashConfig.imageLoadMonitor)) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            SplashMonitor.getInstance();
            SplashMonitor.reportImageLoadFailed(splashImagePresenter.callerContext.adTemplate, 2, splashImagePresenter.reportType, splashImagePresenter.sourceType, elapsedRealtime - splashImagePresenter.startTime, elapsedRealtime - splashImagePresenter.callerContext.adTemplate.showTime);
        }
        // Marked before the UI work, so a second trigger returns early even while the posted task
        // below is still pending.
        splashImagePresenter.timeoutHandled = true;
        // Fall back to the default info view, scaled to the root height
        splashImagePresenter.rootView.post(new Runnable() {
            @Override
            public final void run() {
                // The root height is read inside a posted task, after layout has given it a size;
                // for example, 828 dp of height gives a scale of 828 / 414 = 2.0 passed to
                // bindData.
                int height = splashImagePresenter.rootView.getHeight();
                float scale = DisplayUtils.px2dip(splashImagePresenter.getContext(), height) / 414.0f;
                splashImagePresenter.defaultImageContainer.setVisibility(View.VISIBLE);
                splashImagePresenter.defaultInfoView.bindData(splashImagePresenter.callerContext.adTemplate, scale);
            }
        });
        // Hiding both image views leaves only the default info view visible.
        splashImagePresenter.foregroundView.setVisibility(View.GONE);
        splashImagePresenter.backgroundView.setVisibility(View.GONE);
    }

    /**
     * The callback is removed only when the monitor flag is on, the same condition under which
     * onBind posted it.
     */
    final void cancelTimeout() {
        if (this.unbound) {
            return;
        }
        this.unbound = true;
        if (ConfigFlags.isEnabled(SplashConfig.imageLoadMonitor)) {
            CommonUtils.removeCallbacks(this.timeoutRunnable);
        }
    }

    @Override
    public final void onBind() {
        super.onBind();
        this.rootView = findViewById(R.id.ksad_splash_root_container);
        this.backgroundView = (ImageView) findViewById(R.id.ksad_splash_background);
        this.foregroundView = (ImageView) findViewById(R.id.ksad_splash_foreground);
        this.adInfo = AdTemplateHelper.getAdInfo(this.callerContext.adTemplate);
        this.defaultImageContainer = (ViewGroup) findViewById(R.id.ksad_splash_default_image_view_container);
        this.defaultInfoView = (SplashPlayDefaultInfoView) findViewById(R.id.ksad_splash_default_image_view);
        boolean fullScreen = SplashScreenController.isFullScreen(this.callerContext.adTemplate);
        this.reportType = fullScreen ? 2 : 1;
        String materialUrl = AdInfoHelper.getMaterialFeature(this.adInfo).materialUrl;
        this.backgroundView.setVisibility(View.VISIBLE);
        final AdInfo adInfo = this.adInfo;
        int source = AdInfoHelper.getMaterialFeature(adInfo).source;
        // Monitoring starts before any loading, so the timer also covers the cache lookup and the
        // image load.
        if (ConfigFlags.isEnabled(SplashConfig.imageLoadMonitor)) {
            this.startTime = SystemClock.elapsedRealtime();
            SplashMonitor.getInstance();
            SplashMonitor.reportImageLoadStart(this.callerContext.adTemplate, 2, this.reportType);
            CommonUtils.postDelayed(this.timeoutRunnable, ConfigFlags.getInt(SplashConfig.imageLoadTimeout));
        }
        // Without a context nothing is loaded, although the timer above may already be posted.
        if (getContext() != null) {
            SplashPreloadManager.getInstance();
            String preloadId = this.adInfo.adPreloadInfo.preloadId;
            File file;
            // The preload id is the disk cache key; a null id, a null file or a file that does not
            // exist all leave file as null.
            if (preloadId != null) {
                AdLog.debug("PreloadManager", "getVideoFile preloadId " + preloadId + "  url " + preloadId);
                file = DiskCacheHelper.getInstance().getFile(preloadId);
                if (file == null || !file.exists()) {
                    file = null;
                }
            } else {
                file = null;
            }
            // Only a non-empty file replaces the URL, as a file URI, and that switch is what sets
            // sourceType to 2.
            if (file != null && file.exists() && file.length() > 0) {
                this.sourceType = 2;
                materialUrl = Uri.fromFile(file).toString();
            }
            // Source 0 loads into a center-cropped foreground view; every other source loads
            // directly into the background view.
            if (source == 0) {
                this.foregroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                this.foregroundView.setVisibility(View.VISIBLE);
                KSImageLoader.i(this.foregroundView, materialUrl, this.callerContext.adTemplate, new ImageLoadingListener() {
                    @Override
                    public final boolean a(String imageUri, InputStream inputStream, DecodedResult decodedResult) {
                        return false;
                    }

                    @Override
                    public final void b(String imageUri, View view) {
                    }

                    @Override
                    public final void e(String imageUri, View view) {
                    }

                    // A failed load is handled exactly like a timeout.
                    @Override
                    public final void d(String imageUri, View view, FailReason failReason) {
                        SplashImagePresenter.onTimeout(SplashImagePresenter.this);
                    }

                    @Override
                    public final void c(String imageUri, View view, final DecodedResult decodedResult) {
                        final SplashImagePresenter presenter = SplashImagePresenter.this;
                        if (ConfigFlags.isEnabled(SplashConfig.imageLoadMonitor)) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            SplashMonitor.getInstance();
                            SplashMonitor.reportImageLoadSuccess(presenter.callerContext.adTemplate, 2, presenter.reportType, presenter.sourceType, elapsedRealtime - presenter.startTime, elapsedRealtime - presenter.callerContext.adTemplate.showTime);
                        }
                        // The timer is cancelled before the blur work starts, so a slow blur
                        // cannot trigger the fallback and hide the views.
                        presenter.cancelTimeout();
                        presenter.backgroundView.setVisibility(View.VISIBLE);
                        // Blur the loaded image off the main thread and use it as background
                        GlobalThreadPools.getAsyncExecutor().submit(new Runnable() {
                            @Override
                            public final void run() {
                                final Bitmap bitmap = BlurUtils.a(decodedResult.a, 20, false);
                                // The blur runs on the async executor, and the result is posted
                                // back to the view to be set on its UI thread.
                                presenter.backgroundView.post(new SafeRunnable() {
                                    @Override
                                    public final void doTask() {
                                        presenter.backgroundView.setImageDrawable(new BitmapDrawable(presenter.getContext().getResources(), bitmap));
                                    }
                                });
                            }
                        });
                    }
                });
            } else {
                this.backgroundView.setVisibility(View.VISIBLE);
                // Both branches compute a top margin in a task posted to the view, once it has a
                // size, and turn off child clipping on the play card container so the shifted
                // image can draw outside it.
                if (ConfigFlags.isEnabled(SplashConfig.cutRuleLayout)) {
                    final ImageView imageView = this.backgroundView;
                    FrameLayout frameLayout = (FrameLayout) this.callerContext.rootView.findViewById(R.id.splash_play_card_view);
                    frameLayout.setClipChildren(false);
                    final AdInfo.CutRuleInfo cutRuleInfo = adInfo.adSplashInfo.cutRuleInfo;
                    // Adjust the top margin using the cut rule of the material
                    imageView.post(new SafeRunnable() {
                        @Override
                        public final void doTask() {
                            int height = imageView.getHeight();
                            int width = imageView.getWidth();
                            double materialWidth = AdInfoHelper.getMaterialFeature(adInfo).width;
                            double picHeight = cutRuleInfo.picHeight;
                            double viewTopMargin = cutRuleInfo.viewTopMargin;
                            double safeAreaHeight = cutRuleInfo.safeAreaHeight;
                            // The margin changes only when both cut rule heights are positive;
                            // otherwise the layout params stay as they were.
                            if (picHeight > 0.0d && safeAreaHeight > 0.0d) {
                                double scale = width / materialWidth;
                                double scaledTopMargin = viewTopMargin * scale;
                                double overflow = picHeight * scale - height;
                                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                                // Example: view width 1080 and material width 1080 give scale 1;
                                // picHeight 2400 on a 2000 px view gives overflow 400;
                                // viewTopMargin 100 over (2400 - 2000 safe area) times 400 gives
                                // 100, so the margin is (200 - 100) * 2 = 200.
                                marginLayoutParams.topMargin = (int) ((overflow / 2.0d - (scaledTopMargin - (scaledTopMargin - viewTopMargin / (picHeight - safeAreaHeight) * overflow))) * 2.0d);
                                imageView.setLayoutParams(marginLayoutParams);
                            }
                        }
                    });
                } else {
                    final ImageView imageView2 = this.backgroundView;
                    FrameLayout frameLayout2 = (FrameLayout) this.callerContext.rootView.findViewById(R.id.splash_play_card_view);
                    frameLayout2.setClipChildren(false);
                    // Adjust the top margin for a 1080x2340 reference layout
                    imageView2.post(new SafeRunnable() {
                        @Override
                        public final void doTask() {
                            int height = imageView2.getHeight();
                            // The view width is scaled against 1080, and the scaled 2340 height is
                            // compared with the view height.
                            float scale = imageView2.getWidth() / 1080.0f;
                            float scaledHeight = scale * 2340.0f;
                            float viewHeight = height;
                            float halfOverflow = (scaledHeight - viewHeight) / 2.0f;
                            float remainingHeight = scaledHeight - scale * 880.0f * 1152.0f / 880.0f;
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) imageView2.getLayoutParams();
                            // Example: a 1080 x 2000 view gives scale 1, halfOverflow 170 and
                            // remainingHeight 2340 - 1152 = 1188; the two weighted terms are about
                            // 664 and 524, so the margin is (140 / 2) - 60 = 10 px.
                            marginLayoutParams.topMargin = (int) ((remainingHeight * 0.5589225f - halfOverflow - (0.44107744f * remainingHeight - halfOverflow)) / 2.0f - viewHeight * 0.03f);
                            imageView2.setLayoutParams(marginLayoutParams);
                        }
                    });
                }
                // Failure again goes to onTimeout; success reports and cancels the timer, with no
                // blur step in this branch.
                KSImageLoader.i(this.backgroundView, materialUrl, this.callerContext.adTemplate, new ImageLoadingListener() {
                    @Override
                    public final boolean a(String imageUri, InputStream inputStream, DecodedResult decodedResult) {
                        return false;
                    }

                    @Override
                    public final void b(String imageUri, View view) {
                    }

                    @Override
                    public final void e(String imageUri, View view) {
                    }

                    @Override
                    public final void d(String imageUri, View view, FailReason failReason) {
                        SplashImagePresenter.onTimeout(SplashImagePresenter.this);
                    }

                    @Override
                    public final void c(String imageUri, View view, DecodedResult decodedResult) {
                        if (ConfigFlags.isEnabled(SplashConfig.imageLoadMonitor)) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            SplashMonitor.getInstance();
                            SplashMonitor.reportImageLoadSuccess(SplashImagePresenter.this.callerContext.adTemplate, 2, SplashImagePresenter.this.reportType, SplashImagePresenter.this.sourceType, elapsedRealtime - SplashImagePresenter.this.startTime, elapsedRealtime - SplashImagePresenter.this.callerContext.adTemplate.showTime);
                        }
                        SplashImagePresenter.this.cancelTimeout();
                    }
                });
            }
        }
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        // Cancelling on unbind keeps a pending timer from running onTimeout after the presenter is
        // gone.
        cancelTimeout();
    }
}
