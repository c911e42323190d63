/*
 * Routes an ad click to one outcome and returns an integer result code for it. The outcome can be
 * a confirmation dialog, an in-app web or video page, a native or store jump, a mini-program jump,
 * opening an installed app, or the download flow. startClickFlow takes a configured AdClickRequest
 * and checks, in order: web-view origin, auto-launch, region blocking, the landing-page display
 * type, the native jump, the mini-program jump, and the install or download options. handleClick
 * is a shorter path that builds its own request from a few arguments. Outcomes are reported
 * through reportClickType, which maps a code to a ConvertReporter call, and many also pass through
 * notifyAdClicked, which fans out to the weakly held static listeners, the click log and the
 * request's own callback.
 */
package com.kwad.components.core.click;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.core.convert.confirm.ClickConfirmDialog;
import com.kwad.components.core.page.AdWebViewActivityProxy;
import com.kwad.components.core.page.AdWebViewVideoActivityProxy;
import com.kwad.components.core.webview.tachikoma.handler.ClickEventHandler;
import com.kwad.components.ext.api.ExtComponent;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.commercial.convert.ConvertReporter;
import com.kwad.sdk.commercial.smallApp.JumpFrom;
import com.kwad.sdk.components.ComponentManager;
import com.kwad.sdk.context.ContextUtils;
import com.kwad.sdk.core.adlog.AdLogParams;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.payload.AdLogInfo;
import com.kwad.sdk.core.config.ConfigFlags;
import com.kwad.sdk.core.config.SdkConfigs;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdMatrixHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.AppLaunchUtils;
import com.kwad.sdk.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class AdClickHandler {
    /**
     * Holds weak references, so a registered listener can still be garbage collected.
     * notifyAdClicked skips cleared entries. The list is created lazily by addListener, and its
     * copy-on-write type lets notifyAdClicked iterate while listeners are added or removed.
     */
    private static List<WeakReference<ClickEventHandler.Listener>> listeners;

    /**
     * The first matching branch wins, so reordering these checks changes which outcome a click
     * gets. Fields such as adConversionInfo, adStyleConfInfo and adMaterialInfo on the template's
     * AdInfo are read without null checks.
     */
    public static int startClickFlow(AdClickRequest request) {
        Context context = request.getContext();
        AdTemplate template = request.getTemplate();
        AdInfo adInfo = AdTemplateHelper.getAdInfo(template);
        int clickScene = NativeClickHelper.clickScene;
        // Reset at the start of every flow; tryLaunchNative sets it to true only when a native
        // jump succeeds.
        AdLogReporter.reportFlag = false;

        // A click from a web view skips region checks and every later branch. It either shows the
        // H5 confirmation dialog (code 19) or opens the web page with fromWebView set (code 20),
        // and in both cases notifyAdClicked is not called.
        if (request.isFromWebView()) {
            int result;
            Activity activity = ContextUtils.getActivity(context);
            // The dialog needs an Activity to host it, the H5 second-confirmation switch on, a
            // request not yet marked clicked, and no skip flag. Scene type 2 is the same value the
            // page launchers set before this dialog.
            if (activity != null && adInfo.adConversionInfo.h5SecondConfirmationSwitch && !request.isClicked() && !request.isSkipConfirm()) {
                request.setSceneType(2);
                ClickConfirmDialog.show(activity, request);
                result = 19;
                reportClickType(template, 19);
            } else {
                AdWebViewActivityProxy.PageParams.Builder builder = new AdWebViewActivityProxy.PageParams.Builder();
                builder.setTitle(AdMatrixHelper.getTitle(template));
                builder.setAdTemplate(template);
                builder.setFromWebView(true);
                AdWebViewActivityProxy.launch(context, builder.build());
                result = 20;
                reportClickType(template, 20);
            }
            return result;
        }

        // Auto-launch hands off to handleClick, which builds a fresh request from only the
        // template, listener, caller, confirm, deep-link and skip flags. Click area, region and
        // conversion-type settings on this request are not carried over, and fromWebView is passed
        // as false.
        if (request.isAutoLaunch()) {
            return handleClick(context, template, request.getListener(), request.getCaller(), request.needConfirm, request.isDeepLink(), false, request.isSkipConfirm());
        }

        // Passes false here, while handleClick reports its start with true.
        ConvertReporter.reportClickStart(template, false);

        // Download is refused for restricted regions or click areas
        boolean blocked;
        // For action type 1 the click is blocked only when checkDownloadRegion returns 3 and the
        // request does not ignore region limits; for other action types the per-area config
        // decides.
        if (AdInfoHelper.getAdActionType(adInfo) == 1) {
            blocked = !request.isIgnoreRegionLimit() && ClickAction.checkDownloadRegion(request) == 3;
        } else {
            int regionType;
            if (adInfo.unDownloadConf.unDownloadRegionConf != null) {
                // Area 2 reads describeBarType, area 3 reads materialJumpType, and any other area
                // reads actionBarType. For example, area 3 with materialJumpType 1 blocks the
                // click, while a missing region config gives 0 and never blocks.
                int clickArea = request.getClickArea();
                regionType = clickArea != 2
                        ? clickArea != 3 ? adInfo.unDownloadConf.unDownloadRegionConf.actionBarType
                        : adInfo.unDownloadConf.unDownloadRegionConf.materialJumpType
                        : adInfo.unDownloadConf.unDownloadRegionConf.describeBarType;
            } else {
                regionType = 0;
            }
            blocked = regionType == 1;
        }
        // A blocked click returns 1 before the template is marked converted and without notifying
        // listeners.
        if (blocked) {
            reportClickType(template, 1);
            return 1;
        }

        // Set only after the region check, so a blocked click leaves this flag unchanged.
        template.converted = true;
        ComponentManager.get(ExtComponent.class);
        // Only values 1 and 2 change the flow below; any other value skips the landing-page
        // branch.
        int showPageType = adInfo.adStyleConfInfo.adShowVideoH5Info.showPageType;

        // Applies only when the conversion type is neither 1 nor 2, a landing URL exists, and the
        // request is not an install flow. showPageType 1 opens the page directly, using the video
        // page for materialType 1. showPageType 2 first tries a native jump and falls back to the
        // page.
        if (request.getConversionType() != 2 && request.getConversionType() != 1 && !TextUtils.isEmpty(AdInfoHelper.getLandingUrl(adInfo)) && !request.isInstallFlow()) {
            if (showPageType == 1) {
                if (adInfo.adMaterialInfo.materialType == 1) {
                    return launchVideoPage(request);
                }
                return launchH5Page(request);
            }
            if (showPageType == 2) {
                // tryLaunchNative has already notified and reported, so here only its result is
                // mapped: 1 becomes 13 and 2 becomes 16.
                int nativeResult = tryLaunchNative(request);
                if (nativeResult == 1) {
                    return 13;
                }
                if (nativeResult == 2) {
                    return 16;
                }
                if (adInfo.adMaterialInfo.materialType == 1) {
                    return launchVideoPage(request);
                }
                return launchH5Page(request);
            }
        }

        // Reached only when the landing-page branch did not return, because every path inside that
        // branch returns.
        int nativeResult = tryLaunchNative(request);
        if (nativeResult == 1) {
            return 13;
        }
        if (nativeResult == 2) {
            return 16;
        }

        int launchResult;
        Activity activity = ContextUtils.getActivity(context);
        // The mini-program dialog needs an Activity, the app second-confirmation switch, an
        // unclicked request, no skip flag, and all three mini-program fields non-empty.
        // launchResult 2 records that the dialog was shown and is mapped to code 17 below.
        if (activity != null && adInfo.adConversionInfo.appSecondConfirmationSwitch && !request.isClicked()
                && adInfo.adConversionInfo.smallAppJumpInfo != null
                && !TextUtils.isEmpty(adInfo.adConversionInfo.smallAppJumpInfo.mediaSmallAppId)
                && !TextUtils.isEmpty(adInfo.adConversionInfo.smallAppJumpInfo.originId)
                && !TextUtils.isEmpty(adInfo.adConversionInfo.smallAppJumpInfo.smallAppJumpUrl)
                && !request.isSkipConfirm()) {
            request.setSceneType(1);
            ClickConfirmDialog.show(activity, request);
            notifyAdClicked(request);
            reportClickType(template, 17);
            launchResult = 2;
        } else {
            AdInfo.AdConversionInfo adConversionInfo = adInfo.adConversionInfo;
            // Source type 2 skips the mini-program launch; launchResult 0 matches neither check
            // below, so the flow continues to the download and page branches.
            if (adConversionInfo.webUriSourceType == 2) {
                launchResult = 0;
            } else {
                launchResult = SmallAppLauncher.launch(context, adConversionInfo.smallAppJumpInfo, JumpFrom.AD_PAGE, template);
            }
            // Only a successful launch (1) notifies and reports code 12; any other value falls
            // through without a report.
            if (launchResult == 1) {
                notifyAdClicked(request);
                reportClickType(template, 12);
            }
        }
        if (launchResult == 1) {
            return 12;
        }
        if (launchResult == 2) {
            return 17;
        }

        // A download-flow request whose action type is not 1 first tries the installed app (code
        // 11). Failing that, it opens the video page when web video is enabled and this template
        // is not already showing one, and otherwise the H5 page.
        if (request.isDownloadFlow() && AdInfoHelper.getAdActionType(adInfo) != 1) {
            int result = 11;
            if (!tryOpenInstalledApp(request)) {
                int initFlag = ConfigFlags.initFlag;
                result = AdInfoHelper.isWebVideoEnabled(adInfo, SdkConfigs.autoDownloadUrlSwitch.getValue().intValue() == 1)
                        && !template.mAdWebVideoPageShowing ? launchVideoPage(request) : launchH5Page(request);
            }
            return result;
        }

        if (AdInfoHelper.getAdActionType(adInfo) != 1) {
            // The flag is consumed once: it is cleared after launchDownload, so the next click on
            // this template takes the installed-app or H5 path instead.
            if (template.isWebViewDownload) {
                int result = launchDownload(request);
                template.isWebViewDownload = false;
                return result;
            }
            // For action types other than 1: open the installed app if possible, otherwise the H5
            // page, which does its own notify and report.
            if (tryOpenInstalledApp(request)) {
                return 11;
            }
            return launchH5Page(request);
        }

        // Every click reaching this point has action type 1. With a conversion type other than 1
        // or 2, the request is marked finished before downloading; with 1 or 2, it is marked
        // unfinished.
        if (request.getConversionType() != 2 && request.getConversionType() != 1) {
            if (request.isDownloadFlow()) {
                int initFlag = ConfigFlags.initFlag;
                if (AdInfoHelper.isWebVideoEnabled(adInfo, SdkConfigs.autoDownloadUrlSwitch.getValue().intValue() == 1)
                        && !TextUtils.isEmpty(AdInfoHelper.getLandingUrl(adInfo))
                        && !AdWebViewVideoActivityProxy.showingAdWebViewVideoActivity) {
                    // The caller picks the outcome: 0 opens the video page, and any other code is
                    // notified, reported and returned as is. getCaller() is dereferenced here, so
                    // a caller must be set for this branch, whereas launchDownload would create
                    // one.
                    int action = request.getCaller().resolveAction(request);
                    if (action == 0) {
                        return launchVideoPage(request);
                    }
                    notifyAdClicked(request);
                    reportClickType(template, action);
                    return action;
                }
            }
            notifyAdClicked(request);
            request.setFinished(true);
            return launchDownload(request);
        }

        request.setFinished(false);
        notifyAdClicked(request);
        return launchDownload(request);
    }

    /**
     * Lazily creates the shared list. The same listener added twice gets two entries, and
     * removeListener removes only the first of them.
     */
    public static void addListener(ClickEventHandler.Listener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList();
        }
        listeners.add(new WeakReference(listener));
    }

    public static void removeListener(ClickEventHandler.Listener listener) {
        // Matches by identity and removes at most one entry. Cleared references are skipped during
        // the search and left in the list.
        int index = -1;
        if (listeners != null) {
            int i = 0;
            while (true) {
                if (i >= listeners.size()) {
                    break;
                }
                WeakReference weakReference = listeners.get(i);
                if (weakReference != null && weakReference.get() != null && listener == weakReference.get()) {
                    index = i;
                    break;
                }
                i++;
            }
            if (index != -1) {
                listeners.remove(index);
            }
        }
    }

    /**
     * Does nothing for a request already marked clicked; it reads isClicked but never sets it.
     * Listeners get the creative id only when the template is non-null, and the click log is sent
     * only when isCommercialLog is true.
     */
    private static void notifyAdClicked(AdClickRequest request) {
        if (!request.isClicked()) {
            if (listeners != null && !listeners.isEmpty() && request.template != null) {
                for (WeakReference weakReference : listeners) {
                    if (weakReference != null) {
                        ClickEventHandler.Listener listener = (ClickEventHandler.Listener) weakReference.get();
                        if (listener != null) {
                            listener.onAdClick(AdTemplateHelper.getCreativeId(request.template));
                        }
                    }
                }
            }

            if (request.isCommercialLog()) {
                AdLogReporter.reportClick(request.template, request.buildReportInfo(), request.getExtra());
            }

            if (request.getListener() != null) {
                // An exception from the request's own listener is reported and swallowed, so
                // reportAdClicked below still runs.
                try {
                    request.getListener().onAdClicked();
                } catch (Throwable e) {
                    ServiceProvider.reportThrowable(e);
                }
            }

            ConvertReporter.reportAdClicked(request.getTemplate());
        }
    }

    /**
     * Returns 1 when the native jump succeeded, 2 when it went to the download flow.
     */
    private static int tryLaunchNative(AdClickRequest request) {
        AdTemplate adTemplate = request.getTemplate();
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        // Passes mode 1. A result other than 1 or 2 is returned without notifying or reporting,
        // which lets callers fall through to their next branch.
        int reportInfo = NativeClickHelper.tryNativeClick(request, 1);
        if (reportInfo == 1) {
            // Set only here, and reset to false at the start of startClickFlow and handleClick.
            AdLogReporter.reportFlag = true;
            notifyAdClicked(request);
            if ((AdInfoHelper.isAppStoreJump(adInfo) || AdInfoHelper.isMarketJump(adInfo)) && !request.isSkipTracking()) {
                // Sent only for app-store or market jumps when tracking is not skipped. The
                // duration is rounded up to whole seconds: 1500 ms gives ceil(1.5) = 2, and 0 ms
                // gives 0.
                AdLogReporter.reportDuration(request.getTemplate(), (int) Math.ceil(request.getDurationMs() / 1000.0F));
            }

            reportClickType(adTemplate, 13);
        } else if (reportInfo == 2) {
            notifyAdClicked(request);
            reportClickType(adTemplate, 16);
        }

        return reportInfo;
    }

    private static boolean tryOpenInstalledApp(AdClickRequest request) {
        AdTemplate adTemplate = request.getTemplate();
        // On failure nothing is notified or reported, so the caller's fallback page does the
        // notifying instead.
        boolean openSuccess = AppLaunchUtils.launchApp(request.getContext(), adTemplate);
        if (openSuccess) {
            notifyAdClicked(request);
            AdLogReporter.reportInstall(adTemplate, 0, 0);
            reportClickType(adTemplate, 11);
        }

        return openSuccess;
    }

    private static int launchVideoPage(AdClickRequest request) {
        // Notifies before choosing, so listeners fire even when only the confirmation dialog is
        // shown.
        notifyAdClicked(request);

        AdTemplate adTemplate = request.getTemplate();
        AdInfo adInfo = AdTemplateHelper.getAdInfo(request.getTemplate());
        Activity activity = ContextUtils.getActivity(request.getContext());
        // Same dialog condition as the web-view and H5 paths; when it holds, the result is 19
        // instead of 15.
        if (activity != null && adInfo.adConversionInfo.h5SecondConfirmationSwitch && !request.isClicked() && !request.isSkipConfirm()) {
            request.setSceneType(2);
            ClickConfirmDialog.show(activity, request);
            reportClickType(adTemplate, 19);
            return 19;
        } else {
            AdWebViewVideoActivityProxy.launch(request.getContext(), adTemplate);
            reportClickType(adTemplate, 15);
            return 15;
        }
    }

    private static int launchH5Page(AdClickRequest request) {
        // Like launchVideoPage, this notifies before the dialog check, so showing the dialog still
        // counts as a click for listeners.
        notifyAdClicked(request);

        Context context = request.getContext();
        AdTemplate adTemplate = request.getTemplate();
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        Activity activity = ContextUtils.getActivity(context);
        if (activity != null && adInfo.adConversionInfo.h5SecondConfirmationSwitch && !request.isClicked() && !request.isSkipConfirm()) {
            request.setSceneType(2);
            ClickConfirmDialog.show(activity, request);
            reportClickType(adTemplate, 19);
            return 19;
        } else {
            AdWebViewActivityProxy.PageParams.Builder builder = new AdWebViewActivityProxy.PageParams.Builder();
            builder.setTitle(AdMatrixHelper.getTitle(adTemplate));
            builder.setAdTemplate(adTemplate);
            // Unlike the web-view path in startClickFlow, this page copies the request's report
            // flag and sets page source 1.
            builder.setReportEnabled(request.isReportEnabled());
            builder.setPageSource(1);
            AdWebViewActivityProxy.launch(context, builder.build());
            reportClickType(adTemplate, 14);
            return 14;
        }
    }

    private static int launchDownload(AdClickRequest request) {
        ClickAction clickAction = request.getCaller();
        // A request without a caller gets a default ClickAction with no extra JSON and no download
        // listener. It is stored back on the request, so later getCaller calls see it.
        if (clickAction == null) {
            clickAction = new ClickAction(request.template, (JSONObject) null, (KsAppDownloadListener) null);
            request.setCaller(clickAction);
        }

        // Whatever execute returns is both reported and returned. A code outside 0 to 20 is
        // returned unchanged but matches the switch default, so nothing is reported for it.
        int actionType = clickAction.execute(request);
        reportClickType(request.getTemplate(), actionType);
        return actionType;
    }

    // Reports the conversion matching a click result code
    private static void reportClickType(AdTemplate adTemplate, int clickType) {
        // Within this class, codes 0, 2 to 10 and 18 arrive only from ClickAction.execute or
        // resolveAction; every other code is passed in directly by a branch above.
        switch (clickType) {
            case 0:
                ConvertReporter.reportNoConversion(adTemplate);
                break;
            case 1:
                ConvertReporter.reportRegionBlocked(adTemplate);
                break;
            case 2:
                ConvertReporter.reportDownloadResult2(adTemplate);
                break;
            case 3:
                ConvertReporter.reportDownloadResult3(adTemplate);
                break;
            case 4:
                ConvertReporter.reportDownloadResult4(adTemplate);
                break;
            case 5:
                ConvertReporter.reportDownloadResult5(adTemplate);
                break;
            case 6:
                ConvertReporter.reportDownloadResult6(adTemplate);
                break;
            case 7:
                ConvertReporter.reportDownloadResult7(adTemplate);
                break;
            case 8:
                ConvertReporter.reportDownloadResult8(adTemplate);
                break;
            case 9:
                ConvertReporter.reportDownloadResult9(adTemplate);
                break;
            case 10:
                ConvertReporter.reportDownloadResult10(adTemplate);
                break;
            case 11:
                ConvertReporter.reportOpenInstalledApp(adTemplate);
                break;
            case 12:
                ConvertReporter.reportSmallAppJump(adTemplate);
                break;
            case 13:
                ConvertReporter.reportOpenStore(adTemplate);
                break;
            case 14:
                ConvertReporter.reportH5Page(adTemplate);
                break;
            case 15:
                ConvertReporter.reportVideoPage(adTemplate);
                break;
            case 16:
                ConvertReporter.reportDownloadFlow(adTemplate);
                break;
            case 17:
                ConvertReporter.reportSmallAppConfirm(adTemplate);
                break;
            case 18:
                ConvertReporter.reportDownloadResult18(adTemplate);
                break;
            case 19:
                ConvertReporter.reportH5Confirm(adTemplate);
                break;
            case 20:
                ConvertReporter.reportWebViewPage(adTemplate);
                break;
            default:
                break;
        }

    }

    /**
     * Builds its own request, so region blocking, web-view handling, mini-program jumps and the
     * download-flow branches of startClickFlow never apply here. fromWebView only disables the
     * landing-page branch.
     */
    public static int handleClick(@NonNull Context context, @NonNull AdTemplate adTemplate, @NonNull ClickListener listener, @Nullable ClickAction clickAction, boolean needConfirm, boolean deepLink, boolean fromWebView, boolean skipConfirm) {
        ConvertReporter.reportClickStart(adTemplate, true);
        adTemplate.converted = true;
        int clickScene = NativeClickHelper.clickScene;
        AdLogReporter.reportFlag = false;
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        ComponentManager.get(ExtComponent.class);

        // Fields not set here keep their defaults, conversion type 0 and install flow false. The
        // landing-page check therefore depends only on fromWebView, the landing URL and
        // showPageType.
        AdClickRequest request = new AdClickRequest(context);
        request.setTemplate(adTemplate);
        request.setListener(listener);
        request.setCaller(clickAction);
        request.setNeedConfirm(needConfirm);
        request.setDeepLink(deepLink);
        request.setSkipConfirm(skipConfirm);
        request.setFinished(false);
        int showPageType = adInfo.adStyleConfInfo.adShowVideoH5Info.showPageType;
        if (!fromWebView && !(request.getConversionType() == 2 || request.getConversionType() == 1) && !TextUtils.isEmpty(AdInfoHelper.getLandingUrl(adInfo)) && !request.isInstallFlow()) {
            if (showPageType == 1) {
                boolean videoMode = adInfo.adMaterialInfo.materialType == 1;
                if (videoMode)
                    return launchVideoPage(request);
                else
                    return launchH5Page(request);
            } else if (showPageType == 2) {
                int nativeResult = tryLaunchNative(request);
                if (nativeResult == 1) {
                    return 13;
                }
                if (nativeResult == 2) {
                    return 16;
                }
                if (adInfo.adMaterialInfo.materialType == 1) {
                    return launchVideoPage(request);
                } else {
                    return launchH5Page(request);
                }
            }
        }
        int clickReportInfo = tryLaunchNative(request);
        if (clickReportInfo == 1) {
            return 13;
        }
        if (clickReportInfo == 2) {
            return 16;
        }
        if (AdInfoHelper.getAdActionType(adInfo) != 1) {
            if (tryOpenInstalledApp(request)) {
                return 11;
            }

            return launchH5Page(request);
        } else {
            // For action type 1, listeners are notified after the download action runs, and not at
            // all when adInfo.status is 2 or 3.
            int actionType = launchDownload(request);
            int status = adInfo.status;
            if (status != 2 && status != 3) {
                notifyAdClicked(request);
            }
            return actionType;
        }
    }

    /**
     * Mutable per-click state; most setters return this for chaining. The flow reads flags such as
     * clicked, skipConfirm, downloadFlow and conversionType to pick a branch, and writes
     * sceneType, finished and caller back while it runs.
     */
    public static final class AdClickRequest {
        private final Context context;
        private AdTemplate template;
        private int clickArea;
        private int sourceType;
        private int bizType;
        private int conversionType;
        private boolean downloadFlow;
        private String extraTag;
        private JSONObject extra;
        private Callable<String> urlProvider;
        /**
         * These public fields, together with sourceType, are copied into the AdLogInfo that
         * buildReportInfo creates.
         */
        public ViewUtils.ViewInfo screenInfo;
        public int clickSource = 0;
        public int pageCode = -1;
        public long startTime;
        public String logTag;
        public AdLogParams.AdLogRecord adLogInfo;
        /**
         * Set only through markClicked. When true, notifyAdClicked does nothing and the
         * confirmation dialogs are not shown.
         */
        private boolean clicked;
        /**
         * Written just before ClickConfirmDialog is shown: 1 for the mini-program dialog and 2 for
         * the page dialogs.
         */
        private int sceneType;
        private boolean fromWebView;
        private boolean installFlow;
        private int displayType;
        private boolean skipConfirm;
        private boolean autoLaunch;
        private boolean ignoreRegionLimit;
        private boolean reportEnabled;
        private boolean skipTracking;
        private ClickListener listener;
        private boolean deepLink;
        private boolean commercialLog;
        private long durationMs;
        private boolean needConfirm;
        private ClickAction caller;
        /**
         * Written by the action-type-1 branches: true when the conversion type is neither 1 nor 2,
         * and false otherwise and in handleClick.
         */
        private boolean finished = false;

        public AdClickRequest(Context context) {
            this.context = context;
        }

        public final int getClickArea() {
            return this.clickArea;
        }

        public final AdClickRequest setClickArea(int clickArea) {
            this.clickArea = clickArea;
            return this;
        }

        public final int getSourceType() {
            return this.sourceType;
        }

        public final AdClickRequest setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public final AdTemplate getTemplate() {
            return this.template;
        }

        public final AdClickRequest setTemplate(AdTemplate template) {
            this.template = template;
            return this;
        }

        public final int getBizType() {
            return this.bizType;
        }

        public final AdClickRequest setBizType(int bizType) {
            this.bizType = bizType;
            return this;
        }

        public final Context getContext() {
            return this.context;
        }

        public final int getConversionType() {
            return this.conversionType;
        }

        public final AdClickRequest setConversionType(int conversionType) {
            this.conversionType = conversionType;
            return this;
        }

        public final ClickAction getCaller() {
            return this.caller;
        }

        public final AdClickRequest setCaller(ClickAction caller) {
            this.caller = caller;
            return this;
        }

        public final AdClickRequest resetExtra(JSONObject extra) {
            this.extra = null;
            return this;
        }

        public final JSONObject getExtra() {
            return this.extra;
        }

        public final String getExtraTag() {
            return this.extraTag;
        }

        public final AdClickRequest setExtraTag(String extraTag) {
            this.extraTag = extraTag;
            return this;
        }

        public final Callable<String> getUrlProvider() {
            return this.urlProvider;
        }

        public final AdClickRequest setUrlProvider(@Nullable Callable<String> urlProvider) {
            this.urlProvider = urlProvider;
            return this;
        }

        public final boolean isClicked() {
            return this.clicked;
        }

        public final void markClicked() {
            this.clicked = true;
        }

        public final int getSceneType() {
            return this.sceneType;
        }

        public final void setSceneType(int sceneType) {
            this.sceneType = sceneType;
        }

        public final boolean isFromWebView() {
            return this.fromWebView;
        }

        public final AdClickRequest markFromWebView() {
            this.fromWebView = true;
            return this;
        }

        public final ClickListener getListener() {
            return this.listener;
        }

        public final AdClickRequest setListener(ClickListener listener) {
            this.listener = listener;
            return this;
        }

        public final boolean isDownloadFlow() {
            return this.downloadFlow;
        }

        public final AdClickRequest setDownloadFlow(boolean downloadFlow) {
            this.downloadFlow = downloadFlow;
            return this;
        }

        public final boolean isInstallFlow() {
            return this.installFlow;
        }

        public final AdClickRequest markInstallFlow() {
            this.installFlow = true;
            return this;
        }

        public final int getDisplayType() {
            return this.displayType;
        }

        public final AdClickRequest setDisplayType(int displayType) {
            this.displayType = displayType;
            return this;
        }

        public final boolean isSkipConfirm() {
            return this.skipConfirm;
        }

        public final AdClickRequest setSkipConfirm(boolean skipConfirm) {
            this.skipConfirm = skipConfirm;
            return this;
        }

        public final boolean isAutoLaunch() {
            return this.autoLaunch;
        }

        public final AdClickRequest setAutoLaunch(boolean autoLaunch) {
            this.autoLaunch = autoLaunch;
            return this;
        }

        public final boolean isIgnoreRegionLimit() {
            return this.ignoreRegionLimit;
        }

        public final AdClickRequest setIgnoreRegionLimit(boolean ignoreRegionLimit) {
            this.ignoreRegionLimit = ignoreRegionLimit;
            return this;
        }

        public final boolean isReportEnabled() {
            return this.reportEnabled;
        }

        public final AdClickRequest enableReport() {
            this.reportEnabled = true;
            return this;
        }

        public final boolean isSkipTracking() {
            return this.skipTracking;
        }

        public final AdClickRequest markSkipTracking() {
            this.skipTracking = true;
            return this;
        }

        public final boolean isCommercialLog() {
            return this.commercialLog;
        }

        public final AdClickRequest setCommercialLog(boolean commercialLog) {
            this.commercialLog = commercialLog;
            return this;
        }

        public final boolean isNeedConfirm() {
            return this.needConfirm;
        }

        public final AdClickRequest setNeedConfirm(boolean needConfirm) {
            this.needConfirm = needConfirm;
            return this;
        }

        public final boolean isDeepLink() {
            return this.deepLink;
        }

        public final AdClickRequest setDeepLink(boolean deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public final long getDurationMs() {
            return this.durationMs;
        }

        public final AdClickRequest setDurationMs(long durationMs) {
            this.durationMs = durationMs;
            return this;
        }

        public final boolean isFinished() {
            return this.finished;
        }

        public final AdClickRequest setFinished(boolean finished) {
            this.finished = finished;
            return this;
        }

        /**
         * Reuses an existing record and re-initialises it from the current template, so
         * setTemplate should come first; otherwise the record is initialised with a null template.
         */
        public final AdClickRequest prepareAdLog() {
            if (this.adLogInfo == null) {
                this.adLogInfo = new AdLogParams.AdLogRecord();
            }
            this.adLogInfo.init(this.template, null, null, null);
            return this;
        }

        /**
         * Creates a new AdLogInfo on every call, with subType fixed at -1. The adLogInfo record is
         * assigned by reference, not copied.
         */
        public final AdLogInfo buildReportInfo() {
            AdLogInfo info = new AdLogInfo();
            info.sourceType = sourceType;
            info.logTag = logTag;
            info.viewInfo = screenInfo;
            info.clickSource = clickSource;
            info.pageCode = pageCode;
            info.startTime = startTime;
            info.adLogRecord = adLogInfo;
            info.subType = -1;
            return info;
        }
        public <R> R setMode(int p0) { return null; }
    }

    /**
     * Invoked from notifyAdClicked for an unclicked request; any exception it throws is caught and
     * reported there.
     */
    public interface ClickListener {
        void onAdClicked();
    }
}
