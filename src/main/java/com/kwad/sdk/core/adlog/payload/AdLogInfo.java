/*
 * Holds one ad log entry as public mutable fields, serialized through the BaseJsonModel base and
 * the KsJson annotation. AdLogInfoBuilder fills one instance through chained setters and returns
 * it from getInfo. ensureRecord lets a caller attach an AdLogRecord bound to a template. Fields
 * without initializers start at Java defaults (0 or null), while a later group starts at -1, 0 or
 * an empty string.
 */
package com.kwad.sdk.core.adlog.payload;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.adlog.record.AdLogRecord;
import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ViewUtils;

import org.json.JSONObject;

@KsJson
public class AdLogInfo extends BaseJsonModel {

    public int pageType;

    public String sessionId;

    public int channelType;

    public int cardType;

    public int reportType;

    public String eventType;

    public int videoPlayStatus;

    public int photoIndex;

    public String reportUrl;

    public String trackUrl;

    public int pageIndex;

    public int itemIndex;

    public long endTime;

    public long startTime;

    public long costTime;

    public int playType;

    public AdLogRecord record;

    public int loadType;

    public long timestamp;

    public int playStatus;

    public double metricValue;

    /**
     * NonNull is only an annotation here; the field stays null until a caller assigns it, since
     * nothing in this class sets it.
     */
    @NonNull
    public AdTemplate adTemplate;

    public String extraInfo;

    public JSONObject extraJson;

    public int pageStyle;

    public int subPosition;

    public int areaType;

    public int sceneType;

    public int actionType;

    public int adStyle;

    public int pageCount;

    public int exposureType;

    public int playDuration;

    public int sourceType;

    public String position;

    public String url;

    public int sourceTag;

    public String description;

    public String title;

    public String subtitle;

    public String coverUrl;

    public int width;

    public int height;

    public int rotation;

    public String pageUrl;

    public ViewUtils.ViewInfo viewInfo;

    public String locationName;

    /**
     * A start value of -1 lets a reader tell a field that was never set from one set to 0; the
     * other -1 defaults below work the same way.
     */
    public long startTimestamp = -1L;

    public int adType = -1;

    public long endTimestamp = -1L;

    public int mediaType = -1;

    public int clickSource = 0;

    public String remark = "";

    public int sceneId = -1;

    public int exposureCount = -1;

    public int retryCount = 0;

    public int networkStatus = -1;

    public int bitrate = -1;

    public int pageStay = -1;

    public int scrollDepth = -1;

    public int deviceType = -1;

    public int networkType = 0;

    /**
     * Creates the record when missing and binds the template to it if it holds no template data yet.
     */
    public final void ensureRecord(AdTemplate adTemplate) {
        if (this.record == null) {
            this.record = new AdLogRecord();
            this.record.bindTemplate(adTemplate, null, null, null);
        } else {
            // Binding only when templateData is null leaves an already bound record alone, so
            // calling this twice with different templates keeps the first binding.
            if (this.record.templateData == null) {
                this.record.bindTemplate(adTemplate, null, null, null);
            }
        }
    }
    public java.lang.String logTag;
    public int pageCode;
    public java.lang.Object adLogRecord;
    public int subType;
    public java.lang.String packageName;
    public int subActionType;
}
