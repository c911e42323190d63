/*
 * Binds a splash ad and reports its display progress to the commercial monitoring reporter. onBind
 * stamps the template's add time and registers with the caller context's lifecycle helper. It then
 * reports the load-to-bind cost and any template configuration error, and, when a switch is on,
 * records the impression. It also attaches a global layout listener to the root view's parent. The
 * first layout pass in which that parent is visible reports status 200 and schedules a check one
 * second later. onUnbind sets the shared unbound flag, which that check reads, and detaches the
 * listener.
 */
package com.kwad.components.ad.splashscreen.presenter;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.kwad.components.ad.splashscreen.monitor.SplashMonitorHelper;
import com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo;
import com.kwad.components.ad.splashscreen.config.SplashLoadConfig;
import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.core.config.ConfigFlags;
import com.kwad.sdk.core.config.SdkConfigs;
import com.kwad.sdk.core.visibility.ScreenStateListener;
import com.kwad.sdk.core.lifecycle.ActivityTracker;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoHelper2;
import com.kwad.sdk.core.response.helper.AdMatrixHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.ViewTask;
import com.kwad.sdk.utils.ViewUtils;

import app.util.SplashMonitorFactory;
import app.util.StringPair;

public final class SplashPresenter extends SplashPresenterBase implements ScreenStateListener {
    /**
     * Parent of the root view, which holds the layout listener; set in onBind only when the root's
     * parent is a View, and nulled in onUnbind.
     */
    private View parentView;
    /**
     * Captured once in onBind; the delayed check posts on it and tests its visibility.
     */
    private View rootView;
    /**
     * Kept so onUnbind can remove the exact instance that onBind added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Global layout fires on every layout pass; this flag limits the 200 report and the delayed
     * check to the first visible pass, and nothing resets it.
     */
    private boolean layoutHandled = false;
    /**
     * Set in onUnbind and copied into the status-202 report, so a delayed check that runs after
     * unbinding records that it did.
     */
    private boolean unbound = false;


    @Override
    public final void onBind() {
        super.onBind();

        // elapsedRealtime is monotonic, so later differences against this stamp are unaffected by
        // wall-clock changes.
        callerContext.adTemplate.addStartTime = SystemClock.elapsedRealtime();

        // Paired with the unregister call in onUnbind.
        callerContext.lifecycleHelper.register(this);

        // Cost is measured from the template's showStartTime up to this bind.
        reportCostTime();
        // 检查模板配置，异常时上报
        reportTemplateInfo();

        // 上报事件 曝光
        if (AdInfoHelper2.getAdInfo(callerContext.adTemplate).adSplashInfo.impressionStatisticalChangeSwitch) {
            // Only this switch makes bind record the impression; with it off, nothing in this
            // class records it.
            reportImpression();
        }

        try {
            // May be null; that case skips the listener and is reported with status 206 below.
            rootView = getRootView();
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Any failure inside the callback is swallowed, so a reporting error never
                    // propagates into view layout.
                    try {
                        // parentView is nulled by onUnbind, so a layout pass arriving after
                        // unbinding does nothing.
                        if (parentView == null || rootView == null) {
                            return;
                        }
                        //父视图可见 且未处理
                        if (parentView.getVisibility() == View.VISIBLE && !layoutHandled) {
                            //标识已处理
                            layoutHandled = true;
                            // Every report in this class calls prepare first.
                            SplashMonitorHelper.prepare();
                            AdTemplate adTemplate = callerContext.adTemplate;
                            AdInfo adInfo = AdInfoHelper2.getAdInfo(adTemplate);
                            final boolean isVideoCreative = AdInfoHelper.isVideoCreative(adInfo);
                            SplashMonitorInfo monitorInfo = new SplashMonitorInfo()
                                    .setStatus(200)
                                    .setCreativeId(adInfo.adBaseInfo.creativeId)
                                    .setType(isVideoCreative ? 2 : 1)
                                    .setAdTemplate(adTemplate);
                            // Video creatives are reported with type 2 and all others with type 1,
                            // here and in every report below.
                            CommercialReporter.report(monitorInfo);

                            // 延迟 1 秒检查展示状态并上报
                            rootView.postDelayed(new ViewTask() {
                                @Override
                                public void doTask() {
                                    // Runs 1000 ms after the first visible layout. A hidden root
                                    // gives 205. A visible root with the PV already reported gives
                                    // 201. Otherwise 202 is sent if the page is not paused, and
                                    // 204 if it is.
                                    if (rootView.getVisibility() == View.VISIBLE) {
                                        // mPvReported lives on the template shared with the caller
                                        // context, so it reflects reporting done elsewhere during
                                        // the one-second wait.
                                        if (callerContext.adTemplate.mPvReported) {
                                            SplashMonitorHelper.prepare();
                                            AdTemplate adTemplate = callerContext.adTemplate;
                                            AdInfo adInfo = AdInfoHelper2.getAdInfo(adTemplate);
                                            final boolean isVideoCreative = AdInfoHelper.isVideoCreative(adInfo);
                                            SplashMonitorInfo baseInfo = SplashMonitorFactory.createMonitorInfo(201)
                                                    .setCreativeId(adInfo.adBaseInfo.creativeId)
                                                    .setType(isVideoCreative ? 2 : 1).setAdTemplate(adTemplate);
                                            CommercialReporter.report(baseInfo);
                                        } else if (!callerContext.lifecycleHelper.isPaused()) {
                                            // 未曝光 且页面未暂停，上报根视图与父视图的可见状态
                                            boolean isVisible = false;
                                            if (rootView != null) {
                                                ActivityTracker.getInstance();
                                                if (!ActivityTracker.isBackground()) {
                                                    // isVisible stays false when the tracker says the
                                                    // app is in the background and not in the
                                                    // foreground.
                                                    isVisible = ViewUtils.isViewVisible(rootView, 70, true);
                                                } else {
                                                    ActivityTracker.getInstance();
                                                    if (ActivityTracker.isForeground()) {
                                                        isVisible = ViewUtils.isViewVisible(rootView, 70, true);
                                                    }
                                                }

                                            }
                                            // If onUnbind ran before this task fired, parentView
                                            // is null and this yields false.
                                            boolean isParentVisible = (parentView != null && parentView.getVisibility() == View.VISIBLE);
                                            SplashMonitorHelper.prepare();
                                            AdTemplate adTemplate = callerContext.adTemplate;
                                            AdInfo adInfo = AdInfoHelper2.getAdInfo(adTemplate);
                                            final boolean isVideoCreative = AdInfoHelper.isVideoCreative(adInfo);
                                            // Carries the root and parent visibility and the
                                            // unbound flag alongside the usual fields.
                                            SplashMonitorInfo baseInfo = SplashMonitorFactory.createMonitorInfo(202)
                                                    .setCreativeId(adInfo.adBaseInfo.creativeId)
                                                    .setType(isVideoCreative ? 2 : 1)
                                                    .setRootVisible(isVisible)
                                                    .setParentVisible(isParentVisible)
                                                    .setHasUnbind(unbound)
                                                    .setAdTemplate(adTemplate);
                                            CommercialReporter.report(baseInfo);
                                        } else {
                                            // 未曝光 且页面已暂停
                                            SplashMonitorHelper.prepare();
                                            AdTemplate adTemplate = callerContext.adTemplate;
                                            AdInfo adInfo = AdInfoHelper2.getAdInfo(adTemplate);
                                            final boolean isVideoCreative = AdInfoHelper.isVideoCreative(adInfo);
                                            // Reached when the PV is not reported and the
                                            // lifecycle helper says the page is paused.
                                            SplashMonitorInfo baseInfo = SplashMonitorFactory.createMonitorInfo(204)
                                                    .setCreativeId(adInfo.adBaseInfo.creativeId)
                                                    .setType(isVideoCreative ? 2 : 1)
                                                    .setAdTemplate(adTemplate);
                                            CommercialReporter.report(baseInfo);
                                        }
                                    } else {
                                        // 根视图不可见
                                        SplashMonitorHelper.prepare();
                                        AdTemplate adTemplate = callerContext.adTemplate;
                                        AdInfo adInfo = AdInfoHelper2.getAdInfo(adTemplate);
                                        final boolean isVideoCreative = AdInfoHelper.isVideoCreative(adInfo);
                                        // Reached whenever the root view is not VISIBLE, whatever
                                        // the PV and pause state.
                                        SplashMonitorInfo baseInfo = SplashMonitorFactory.createMonitorInfo(205)
                                                .setCreativeId(adInfo.adBaseInfo.creativeId)
                                                .setType(isVideoCreative ? 2 : 1)
                                                .setAdTemplate(adTemplate);
                                        CommercialReporter.report(baseInfo);
                                    }
                                }
                            }, 1000L);
                        }
                    } catch (Throwable ignore) {
                    }
                }
            };
            // The listener is attached only when the root has a View parent; otherwise one status
            // is reported and no delayed check is ever scheduled.
            if (rootView != null && getRootView().getParent() != null && getRootView().getParent() instanceof View) {
                parentView = (View) getRootView().getParent();
                if (parentView.getViewTreeObserver() != null) {
                    // Added to the parent's observer, the same one onUnbind removes it from.
                    parentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                }
            } else {
                if (rootView == null) {
                    // 获取不到根视图
                    SplashMonitorHelper.prepare();
                    AdTemplate adTemplate = callerContext.adTemplate;
                    AdInfo adInfo = AdInfoHelper2.getAdInfo(adTemplate);
                    final boolean isVideoCreative = AdInfoHelper.isVideoCreative(adInfo);
                    // Status 206: no root view was available.
                    SplashMonitorInfo baseInfo = new SplashMonitorInfo()
                            .setStatus(206)
                            .setCreativeId(adInfo.adBaseInfo.creativeId)
                            .setType(isVideoCreative ? 2 : 1)
                            .setAdTemplate(adTemplate);
                    CommercialReporter.report(baseInfo);

                } else {
                    // 根视图没有可用的父视图
                    SplashMonitorHelper.prepare();
                    AdTemplate adTemplate = callerContext.adTemplate;
                    AdInfo adInfo = AdInfoHelper2.getAdInfo(adTemplate);
                    final boolean isVideoCreative = AdInfoHelper.isVideoCreative(adInfo);
                    // Status 207: a root view exists but its parent is null or not a View.
                    SplashMonitorInfo baseInfo = new SplashMonitorInfo()
                            .setStatus(207)
                            .setCreativeId(adInfo.adBaseInfo.creativeId)
                            .setType(isVideoCreative ? 2 : 1)
                            .setAdTemplate(adTemplate);
                    CommercialReporter.report(baseInfo);
                }
            }
        } catch (Exception e) {
            // Setup errors are reported instead of thrown, so bind still completes.
            ServiceProvider.reportException(e);
        }
    }


    @Override
    public final void reportImpression() {
        // Delegates to the caller context, passing this presenter's context.
        callerContext.recordImpression(getContext());
    }


    @Override
    public final void onCreate() {
        // Adds nothing beyond the base class.
        super.onCreate();

    }

    // 上报展示耗时
    private void reportCostTime() {
        // Sends one status-1 report holding the cost together with current config values.
        SplashMonitorHelper.prepare();
        AdTemplate adTemplate = callerContext.adTemplate;
        // Example: if showStartTime is 10000 and now is 10350, costTime is 350 ms.
        long costTime = SystemClock.elapsedRealtime() - callerContext.adTemplate.showStartTime;
        final boolean isVideoCreative = AdInfoHelper.isVideoCreative(AdInfoHelper2.getAdInfo(adTemplate));
        SplashMonitorInfo monitorInfo = new SplashMonitorInfo().setLoadType(adTemplate.splashAdLoadType);
        // The load process type is 1 when the splash load-process switch is on, and 2 when it is
        // off.
        CommercialReporter.report(monitorInfo
                .setStatus(1)
                .setBuriedPointOptimizeType(SdkConfigs.getInt(ConfigFlags.BURIED_POINT_OPTIMIZE_TYPE))
                .setVisibleCheckDelayTime(SdkConfigs.getVisibleCheckDelayTime())
                .setType(isVideoCreative ? 2 : 1)
                .setCostTime(costTime)
                .setLoadProcessType(SdkConfigs.getBoolean(SplashLoadConfig.LOAD_PROCESS_SWITCH) ? 1L : 2L)
                .setAdTemplate(adTemplate));
    }

    // 模板配置检查
    private void reportTemplateInfo() {
        SplashMonitorHelper.prepare();
        AdTemplate adTemplate = callerContext.adTemplate;

        // Defaults that are kept when the matching check passes: an empty message and code -1.
        String renderResult = "";
        int renderCode = -1;
        boolean errorState = false;

        // Reads the play-card template through the matrix info without null checks on the chain.
        AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate = AdMatrixHelper.getMatrixInfo(adTemplate).adDataV2.splashPlayCardTKInfo;

        // An empty or null template id marks an error.
        if (TextUtils.isEmpty(baseMatrixTemplate.templateId)) {
            errorState = true;
            renderResult = "template_id_empty";
        }

        // Any render type other than 1 marks an error and becomes the code. Example: id empty and
        // type 3 gives code 3, with both messages joined by concatPair.
        if (baseMatrixTemplate.renderType != 1) {
            errorState = true;
            renderCode = baseMatrixTemplate.renderType;
            renderResult = StringPair.concatPair(renderResult, "template_render_type_error");
        }
        // Reported through reportError, only when at least one check failed. An empty id alone
        // keeps code -1.
        if (errorState) {
            CommercialReporter.reportError(new SplashMonitorInfo()
                    .setErrorMsg(renderResult)
                    .setErrorCode(renderCode)
                    .setAdTemplate(adTemplate)
            );
        }
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        // 标识已解绑
        unbound = true;

        // Matches the register call in onBind.
        callerContext.lifecycleHelper.unregister(this);

        if (parentView != null) {
            if (parentView.getViewTreeObserver() != null) {
                // The listener is null only if onBind threw before creating it.
                if (layoutListener != null) {
                    parentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
            }
        }
        // Nulled whether or not it was set, so later layout callbacks and delayed checks treat the
        // parent as gone.
        parentView = null;
    }

    /**
     * Nothing is released here; all teardown happens in onUnbind.
     */
    @Override
    public final void onRelease() {
    }

}
