/*
 * Builds one AdLogInfo through chained setters, each writing a single field and returning this so
 * calls can be strung together. The info is created with the builder, and getInfo returns that
 * same instance, so setter calls made after getInfo still change the object the caller holds.
 * Records are handled in two ways: setRecord replaces the record outright, while reportRecord
 * creates one when absent and then binds the template with its initiator, source and callback.
 */
package com.kwad.sdk.core.adlog.payload;

import com.kwad.sdk.core.adlog.record.AdLogRecord;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.track.AdTrackLog;
import com.kwad.sdk.callback.ResultCallback;
import com.kwad.sdk.utils.ViewUtils;

import app.util.IntStringJoin;

public final class AdLogInfoBuilder {

    /**
     * The single target of every setter; a builder never produces a second AdLogInfo.
     */
    private final AdLogInfo info = new AdLogInfo();

    public final AdLogInfo getInfo() {
        return info;
    }

    /**
     * timestamp has no initializer in AdLogInfo, so it stays 0 unless this is called.
     */
    public final AdLogInfoBuilder setTimestamp(long timestamp) {
        info.timestamp = timestamp;
        return this;
    }

    /**
     * Overwrites any record, including one made by reportRecord; passing null clears it, so the
     * next reportRecord call creates a fresh AdLogRecord.
     */
    public final AdLogInfoBuilder setRecord(AdLogRecord record) {
        info.record = record;
        return this;
    }

    /**
     * Unlike AdLogInfo.ensureRecord, this binds on every call even when the record already holds
     * template data, and it passes the initiator, source and callback instead of nulls.
     */
    public final AdLogInfoBuilder reportRecord(AdTemplate adTemplate, String initiator, String source, ResultCallback<AdTrackLog> onResult) {
        if (info.record == null) {
            info.record = new AdLogRecord();
        }

        info.record.bindTemplate(adTemplate, initiator, source, onResult);
        return this;
    }

    public final AdLogInfoBuilder setAdStyle(int value) {
        info.adStyle = value;
        return this;
    }

    public final AdLogInfoBuilder setExposureType(int value) {
        info.exposureType = value;
        return this;
    }

    public final AdLogInfoBuilder setSourceType(int value) {
        info.sourceType = value;
        return this;
    }

    public final AdLogInfoBuilder setCardType(int value) {
        info.cardType = value;
        return this;
    }

    public final AdLogInfoBuilder setPhotoIndex(int value) {
        info.photoIndex = value;
        return this;
    }

    public final AdLogInfoBuilder setPageIndex(int value) {
        info.pageIndex = value;
        return this;
    }

    public final AdLogInfoBuilder setItemIndex(int value) {
        info.itemIndex = value;
        return this;
    }

    /**
     * mediaType starts at -1 in AdLogInfo, so an entry built without this call keeps -1.
     * setDeviceType works the same way, while setNetworkType and setClickSource replace a default
     * of 0.
     */
    public final AdLogInfoBuilder setMediaType(int value) {
        info.mediaType = value;
        return this;
    }

    public final AdLogInfoBuilder setPlayStatus(int value) {
        info.playStatus = value;
        return this;
    }

    public final AdLogInfoBuilder setSubPosition(int value) {
        info.subPosition = value;
        return this;
    }

    /**
     * For example, a fresh builder given setActionType(1) stores 2, while one given
     * setActionType(5) keeps actionType at its default of 0.
     */
    public final AdLogInfoBuilder setActionType(int value) {
        // 0, 1 and 2 are stored as 1, 2 and 3; any other value leaves the field unchanged
        if (value == 0) {
            info.actionType = 1;
        } else if (value == 1) {
            info.actionType = 2;
        } else if (value == 2) {
            info.actionType = 3;
        }
        return this;
    }

    public final AdLogInfoBuilder setPageCount(int value) {
        info.pageCount = value;
        return this;
    }

    public final AdLogInfoBuilder setDeviceType(int value) {
        info.deviceType = value;
        return this;
    }

    public final AdLogInfoBuilder setNetworkType(int value) {
        info.networkType = value;
        return this;
    }

    public final AdLogInfoBuilder setClickSource(int value) {
        info.clickSource = value;
        return this;
    }

    public final AdLogInfoBuilder setLocationName(String value) {
        info.locationName = value;
        return this;
    }

    public final AdLogInfoBuilder setReportUrl(String value) {
        info.reportUrl = value;
        return this;
    }

    public final AdLogInfoBuilder setTrackUrl(String value) {
        info.trackUrl = value;
        return this;
    }

    public final AdLogInfoBuilder setExtraInfo(String value) {
        info.extraInfo = value;
        return this;
    }

    public final AdLogInfoBuilder setViewInfo(ViewUtils.ViewInfo value) {
        info.viewInfo = value;
        return this;
    }

    public final AdLogInfoBuilder setMetricValue(double value) {
        info.metricValue = value;
        return this;
    }

    /**
     * Passes row, the separator "," and col to IntStringJoin.joinWithInts and stores the resulting
     * string, replacing any earlier position.
     */
    public final AdLogInfoBuilder setPosition(int row, int col) {
        info.position = IntStringJoin.joinWithInts(row, ",", col);
        return this;
    }
    public <R> R setClickType(int p0) { return null; }
    public <R> R setRotateInfo(java.lang.String p0) { return null; }
    public <R> R setSlideDistance(int p0) { return null; }
    public <R> R setShakeAcceleration(double p0) { return null; }
    public void fillInfo(com.kwad.sdk.core.response.model.AdTemplate p0, java.lang.String p1, java.lang.Object p2, com.kwad.sdk.callback.ResultCallback p3) { }
    public <R> R setPlayDuration(long p0) { return null; }
    public <R> R setEventType(int p0) { return null; }
    public <R> R setPageType(int p0) { return null; }
    public <R> R setResultCode(int p0) { return null; }
    public <R> R setLogParams(java.util.List p0) { return null; }
    public <R> R setSlideStyle(java.lang.Object p0) { return null; }
}
