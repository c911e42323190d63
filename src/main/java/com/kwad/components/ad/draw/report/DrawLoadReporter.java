/*
 * Sends draw ad load and display events to the commercial logger. Each public method fills a
 * DrawLoadParams with its own action type (1 ad count, 2 page load, 4 material URL, 5 page view, 6
 * exposure, 8 load error, 9 shown, 10 slide) and passes it to report. report wraps it in a
 * CommercialLog under the draw load sub tag. reportLoadDuration uses action type 7 and builds its
 * log itself. Every send catches any Throwable and hands it to ServiceProvider, so logging never
 * throws to callers.
 */
package com.kwad.components.ad.draw.report;

import com.kwad.sdk.commercial.CommercialLog;
import com.kwad.sdk.commercial.CommercialLogger;
import com.kwad.sdk.commercial.model.CommercialMsg;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.service.ServiceProvider;
import com.kwai.adclient.kscommerciallogger.model.BusinessType;

public final class DrawLoadReporter {

    public static void reportAdCount(SceneImpl scene) {
        DrawLoadParams params = new DrawLoadParams();
        params.actionType = 1;
        params.count = scene.getAdNum();
        // Scene-level events carry the scene's position id instead of an ad template.
        report(params.setPosId(scene.getPosId()), false);
    }

    public static void reportMaterialUrl(AdTemplate adTemplate) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        DrawLoadParams params = new DrawLoadParams();
        params.materialType = AdInfoHelper.getMaterialType(adInfo);
        params.materialUrl = AdInfoHelper.getMaterialFeature(adInfo).materialUrl;
        params.adStyle = adTemplate.adStyle;
        params.actionType = 4;
        // Sent with the error flag, so it goes to the error category at sample rate 1.0.
        report(params.setAdTemplate(adTemplate), true);
    }

    public static void reportExposure(AdTemplate adTemplate) {
        DrawLoadParams params = new DrawLoadParams();
        params.actionType = 6;
        report(params.setAdTemplate(adTemplate), false);
    }

    public static void reportLoadError(AdTemplate adTemplate, long loadTime, String errorStr) {
        DrawLoadParams params = new DrawLoadParams();
        params.actionType = 8;
        params.durationMs = loadTime;
        report(params.setAdTemplate(adTemplate).setErrorMsg(errorStr), true);
    }

    public static void reportPageLoad(SceneImpl scene, int count, long loadTime) {
        DrawLoadParams params = new DrawLoadParams();
        params.actionType = 2;
        params.loadTimeMs = loadTime;
        params.count = count;
        report(params.setPosId(scene.getPosId()), false);
    }

    public static void reportPageView(SceneImpl scene, int count, long inScreenTime) {
        DrawLoadParams params = new DrawLoadParams();
        params.actionType = 5;
        params.viewDurationMs = inScreenTime;
        params.count = count;
        report(params.setPosId(scene.getPosId()), false);
    }

    public static void reportSlide(AdTemplate adTemplate, int slideAction, int slideFrom) {
        DrawLoadParams params = new DrawLoadParams();
        params.actionType = 10;
        // The slide arguments are stored in the generic position and totalCount fields, as in
        // reportDrawShown.
        params.position = slideAction;
        params.totalCount = slideFrom;
        report(params.setAdTemplate(adTemplate), false);
    }

    public static void reportDrawShown(AdTemplate adTemplate, int adNum, int estimate) {
        DrawLoadParams params = new DrawLoadParams();
        params.actionType = 9;
        params.position = adNum;
        params.totalCount = estimate;
        report(params.setAdTemplate(adTemplate), false);
    }

    /**
     * Uses sample rate 0.01 for errors instead of report's 1.0, so it builds its own log rather
     * than delegating; success goes to the APM category at 0.001.
     */
    public static void reportLoadDuration(AdTemplate adTemplate, long loadTime, int position, int count,
            boolean isLoadError) {
        try {
            CommercialLog log = CommercialLog.obtain();
            log.category = isLoadError ? "ad_client_error_log" : "ad_client_apm_log";
            log.sampleRate = isLoadError ? 0.01 : 0.001;
            log.businessType = BusinessType.AD_DRAW;
            log.subTag = "ad_sdk_draw_load";
            log.primaryKey = "status";
            DrawLoadParams params = new DrawLoadParams();
            params.actionType = 7;
            params.durationMs = loadTime;
            params.position = position;
            params.totalCount = count;
            log.setMsg(params.setAdTemplate(adTemplate));
            CommercialLogger.report(log);
        } catch (Throwable e) {
            ServiceProvider.onCaughtException(e);
        }
    }

    /**
     * The flag picks both category and sample rate: an error goes to the error log at rate 1.0,
     * anything else to the APM log at rate 0.001.
     */
    private static void report(CommercialMsg params, boolean isLoadError) {
        try {
            CommercialLog log = CommercialLog.obtain();
            log.category = isLoadError ? "ad_client_error_log" : "ad_client_apm_log";
            log.sampleRate = isLoadError ? 1.0 : 0.001;
            log.businessType = BusinessType.AD_DRAW;
            log.subTag = "ad_sdk_draw_load";
            log.primaryKey = "status";
            log.setMsg(params);
            CommercialLogger.report(log);
        } catch (Throwable e) {
            ServiceProvider.onCaughtException(e);
        }
    }
}
