/*
 * Reports the stages of loading a draw ad's material: start as event type 1, success as 2 with its
 * duration, and failure as 3 with its duration and error message. Each method builds a
 * DrawMaterialLog from the template's ad info and hands it to report, which sends it under the
 * material load sub tag. Start and success go to the APM category at sample rate 0.001, failure to
 * the error category at 1.0. Exceptions while sending are passed to ServiceProvider instead of
 * reaching the caller.
 */
package com.kwad.components.ad.draw.report;

import com.kwad.sdk.commercial.CommercialLog;
import com.kwad.sdk.commercial.CommercialLogger;
import com.kwad.sdk.commercial.model.CommercialMsg;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwai.adclient.kscommerciallogger.model.BusinessType;

public final class DrawMaterialReporter {
    public static void reportLoadSuccess(AdTemplate template, long loadDuration) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(template);
        DrawMaterialLog drawMaterialLog = new DrawMaterialLog();
        drawMaterialLog.eventType = 2;
        drawMaterialLog.materialType = AdInfoHelper.getMaterialType(adInfo);
        drawMaterialLog.adLogId = AdInfoHelper.getAdLogId(adInfo);
        drawMaterialLog.durationMs = loadDuration;
        report(drawMaterialLog.setAdTemplate(template), false);
    }

    /**
     * Start sets no duration, so durationMs keeps its default of 0.
     */
    public static void reportLoadStart(AdTemplate template) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(template);
        DrawMaterialLog drawMaterialLog = new DrawMaterialLog();
        drawMaterialLog.eventType = 1;
        drawMaterialLog.materialType = AdInfoHelper.getMaterialType(adInfo);
        drawMaterialLog.adLogId = AdInfoHelper.getAdLogId(adInfo);
        report(drawMaterialLog.setAdTemplate(template), false);
    }

    public static void reportLoadFailure(AdTemplate template, long loadDuration, String msg) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(template);
        DrawMaterialLog drawMaterialLog = new DrawMaterialLog();
        drawMaterialLog.eventType = 3;
        drawMaterialLog.materialType = AdInfoHelper.getMaterialType(adInfo);
        drawMaterialLog.adLogId = AdInfoHelper.getAdLogId(adInfo);
        drawMaterialLog.durationMs = loadDuration;
        // The error message is attached only on failure, and the true flag routes this event to
        // the error category at full sample rate.
        report(drawMaterialLog.setAdTemplate(template).setErrorMsg(msg), true);
    }

    /**
     * Follows the same category and sample rate rule as the draw load reporter, but under its own
     * sub tag.
     */
    private static void report(CommercialMsg msg, boolean isLoadError) {
        try {
            CommercialLog log = CommercialLog.obtain();
            log.category = isLoadError ? "ad_client_error_log" : "ad_client_apm_log";
            log.sampleRate = isLoadError ? 1.0 : 0.001;
            log.businessType = BusinessType.AD_DRAW;
            log.subTag = "ad_sdk_draw_material_load";
            log.primaryKey = "status";
            log.setMsg(msg);
            CommercialLogger.report(log);
        } catch (Throwable e) {
            ServiceProvider.onCaughtException(e);
        }
    }
}
