/*
 * Carries the labels, URLs and JSON extras used for download event logging. It is filled through
 * the nested Builder or plain setters and read back through single-letter interface getters. Two
 * JSON fields are kept apart: a returns extraEventJson, while p returns extra. After build, only
 * refer and eventType can be changed through the interface, via h and i.
 */
package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadEventConfig;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : for ad model download events setup
 * </pre>
 */

public class AdDownloadEventConfig implements DownloadEventConfig {
    protected String label;
    protected String category;
    protected String clickTrackUrl;
    protected String logExtra;
    protected String extraValue;
    protected String extraTag;
    protected String actionValue;
    protected String refer;
    /**
     * Event logging is on by default and report-only mode is off. The int eventType starts at 0
     * and every string starts at null.
     */
    protected boolean enableEventLog = true;
    protected JSONObject extra;
    protected int eventType;
    protected String openUrl;
    protected boolean enableReportOnly = false;
    /**
     * Marked transient, so if this object is serialized with Java serialization this field is
     * skipped and reads back as null, unlike extraEventJson.
     */
    protected transient Object extraEventObject;
    protected JSONObject extraEventJson;

    /**
     * Setters for the concrete type. Label, category, both extra-event fields and extra can be set
     * here as well as through the Builder.
     */
    public void setLabel(final String label) {
        this.label = label;
    }

    public void setCategory(final String category) {
        this.category = category;
    }

    public void setExtraEventObject(final Object extraObject) {
        this.extraEventObject = extraObject;
    }

    public void setExtraEventJson(final JSONObject extraJson) {
        this.extraEventJson = extraJson;
    }

    public void setExtra(final JSONObject extra) {
        this.extra = extra;
    }


    @Override
    public JSONObject a() {
        return extraEventJson;
    }

    @Override
    public String b() {
        return label;
    }

    @Override
    public String c() {
        return actionValue;
    }

    @Override
    public String o() {
        return category;
    }

    @Override
    public Object k() {
        return extraEventObject;
    }

    @Override
    public String l() {
        return extraValue;
    }

    @Override
    public String j() {
        return clickTrackUrl;
    }

    @Override
    public String n() {
        return refer;
    }

    @Override
    public String e() {
        return logExtra;
    }

    @Override
    public JSONObject p() {
        return extra;
    }

    @Override
    public String q() {
        return extraTag;
    }

    @Override
    public boolean m() {
        return enableReportOnly;
    }

    @Override
    public boolean d() {
        return enableEventLog;
    }

    @Override
    public String g() {
        return openUrl;
    }

    @Override
    public int f() {
        return eventType;
    }

    /**
     * Writes into the single config created in the constructor, and build returns that same
     * object. Later Builder calls therefore still change a config already built.
     */
    public static final class Builder {
        AdDownloadEventConfig config;
        public Builder() {
            this.config = new AdDownloadEventConfig();
        }
        public AdDownloadEventConfig build() {
            return this.config;
        }
        public Builder setLabel(String label) {
            config.label = label;
            return this;
        }
        public Builder setExtraTag(final String extraTag) {
            this.config.extraTag = extraTag;
            return this;
        }
        public Builder setClickTrackUrl(final String clickTrackUrl) {
            this.config.clickTrackUrl = clickTrackUrl;
            return this;
        }
        public Builder setCategory(final String category) {
            this.config.category = category;
            return this;
        }
        /**
         * Stores into extraValue, which l reads back. It does not set actionValue, despite the
         * parameter name.
         */
        public Builder setExtraValue(final String actionValue) {
            this.config.extraValue = actionValue;
            return this;
        }
        /**
         * actionValue has no setter outside the Builder and is read through c.
         */
        public Builder setActionValue(final String actionValue) {
            this.config.actionValue = actionValue;
            return this;
        }
        public Builder setLogExtra(final String logExtra) {
            this.config.logExtra = logExtra;
            return this;
        }
        public Builder setEventType(final int eventType) {
            this.config.eventType = eventType;
            return this;
        }
        public Builder setExtraEventObject(final Object obj) {
            this.config.extraEventObject = obj;
            return this;
        }
        public Builder setExtraEventJson(final JSONObject obj) {
            this.config.extraEventJson = obj;
            return this;
        }
        public Builder setEnableEventLog(final boolean enableEventLog) {
            this.config.enableEventLog = enableEventLog;
            return this;
        }
        /**
         * enableReportOnly and enableEventLog have no setter on the config itself, so only a
         * Builder call can change them.
         */
        public Builder setEnableReportOnly(final boolean enableReportOnly) {
            this.config.enableReportOnly = enableReportOnly;
            return this;
        }
        public Builder setExtra(final JSONObject extra) {
            this.config.extra = extra;
            return this;
        }
        public Builder setRefer(final String refer) {
            this.config.refer = refer;
            return this;
        }
        /**
         * openUrl, which g reads, is set only here.
         */
        public Builder setOpenUrl(final String openUrl) {
            this.config.openUrl = openUrl;
            return this;
        }
    }

    /**
     * Lets the consumer replace refer after build; n then returns the new value.
     */
    @Override
    public void h(final String refer) {
        this.refer = refer;
    }

    @Override
    public void i(final int type) {
        this.eventType = type;
    }
}
