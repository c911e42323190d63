/*
 * Models a splash ad answer as a tree: the root lists seats, each seat lists bids, and each bid
 * groups a creative, landing targets, tracking URLs, a time window and flags. Creative settings
 * sit in one-field wrapper beans, and the image and video beans pair a remote URL with local paths
 * for downloaded copies. Every level implements Serializable, so a whole answer can be serialized
 * as one object graph. The beans hold no logic, so null checks and validation fall to their
 * readers.
 */
package com.taobao.trip.splash.splashmama.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * A splash ad answer: seats, each holding the bids that can be shown in it.
 */
public class SplashItem2 implements Serializable {

    /**
     * Null until set, and a list that is set may still be empty, so readers check both before
     * taking a bid.
     */
    private List<SeatBean> seat;

    public List<SeatBean> getSeat() {
        return seat;
    }

    public void setSeat(List<SeatBean> seat) {
        this.seat = seat;
    }

    public static class SeatBean implements Serializable {

        /**
         * Bids within a seat keep the order of this list; nothing in this class sorts or filters
         * them.
         */
        private List<BidsBean> bids;

        public List<BidsBean> getBids() {
            return bids;
        }

        public void setBids(List<BidsBean> bids) {
            this.bids = bids;
        }

        /**
         * One candidate ad: the creative to show, the landing entries, the tracking URLs to report
         * to, and the time window and flags under which it runs.
         */
        public static class BidsBean implements Serializable {

            private AdgroupBean adgroup;
            private CreativeBean creative;
            private LandingBean landing;
            private MonitorBean monitor;
            private String uniqueId;
            /**
             * Primitive fields such as strategyId, the timestamps, timeOut and the flags default
             * to 0 or false, so a value absent from the answer cannot be told from an explicit
             * zero or false.
             */
            private long strategyId;
            private String creativeId;
            private String source;
            /**
             * The window is stored as two independent longs and the class imposes no order between
             * them, so a reader deciding whether a bid is live compares each bound itself.
             */
            private long startTimestamp;
            private long endTimestamp;
            private int timeOut;
            private boolean predict;
            private boolean topView;
            private String splashButtonName;
            /**
             * Kept as fastjson JSONObjects, so any keys in these two blocks pass through without
             * being modeled; readers fetch values by key and get null for keys that are missing.
             */
            private JSONObject exposeData;
            private JSONObject trackArgs;

            public AdgroupBean getAdgroup() { return adgroup; }
            public void setAdgroup(AdgroupBean adgroup) { this.adgroup = adgroup; }
            public CreativeBean getCreative() { return creative; }
            public void setCreative(CreativeBean creative) { this.creative = creative; }
            public LandingBean getLanding() { return landing; }
            public void setLanding(LandingBean landing) { this.landing = landing; }
            public MonitorBean getMonitor() { return monitor; }
            public void setMonitor(MonitorBean monitor) { this.monitor = monitor; }
            public String getUniqueId() { return uniqueId; }
            public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
            public long getStrategyId() { return strategyId; }
            public void setStrategyId(long strategyId) { this.strategyId = strategyId; }
            public String getCreativeId() { return creativeId; }
            public void setCreativeId(String creativeId) { this.creativeId = creativeId; }
            public String getSource() { return source; }
            public void setSource(String source) { this.source = source; }
            public long getStartTimestamp() { return startTimestamp; }
            public void setStartTimestamp(long startTimestamp) { this.startTimestamp = startTimestamp; }
            public long getEndTimestamp() { return endTimestamp; }
            public void setEndTimestamp(long endTimestamp) { this.endTimestamp = endTimestamp; }
            public int getTimeOut() { return timeOut; }
            public void setTimeOut(int timeOut) { this.timeOut = timeOut; }
            public boolean isPredict() { return predict; }
            public void setPredict(boolean predict) { this.predict = predict; }
            public boolean isTopView() { return topView; }
            public void setTopView(boolean topView) { this.topView = topView; }
            public String getSplashButtonName() { return splashButtonName; }
            public void setSplashButtonName(String splashButtonName) { this.splashButtonName = splashButtonName; }
            public JSONObject getExposeData() { return exposeData; }
            public void setExposeData(JSONObject exposeData) { this.exposeData = exposeData; }
            public JSONObject getTrackArgs() { return trackArgs; }
            public void setTrackArgs(JSONObject trackArgs) { this.trackArgs = trackArgs; }

            /**
             * Declares no fields, so it holds no data of its own; a bid can only show whether an
             * adgroup object was present.
             */
            public static class AdgroupBean implements Serializable {
            }

            /**
             * Each display setting is wrapped in its own small bean, so an absent setting shows up
             * as a null bean, which differs from a bean holding zero or an empty value.
             */
            public static class CreativeBean implements Serializable {

                private ShowFrequencyBean showFrequency;
                private ImageBean image;
                private VideoBean video;
                private ShowTimeBean showTime;
                private CloseTxtBean closeTxt;
                /**
                 * triggerType, prefixText and templateType are free strings; this class defines no
                 * set of allowed values for them.
                 */
                private String triggerType;
                private String prefixText;
                private String templateType;

                public ShowFrequencyBean getShowFrequency() { return showFrequency; }
                public void setShowFrequency(ShowFrequencyBean showFrequency) { this.showFrequency = showFrequency; }
                public ImageBean getImage() { return image; }
                public void setImage(ImageBean image) { this.image = image; }
                public VideoBean getVideo() { return video; }
                public void setVideo(VideoBean video) { this.video = video; }
                public ShowTimeBean getShowTime() { return showTime; }
                public void setShowTime(ShowTimeBean showTime) { this.showTime = showTime; }
                public CloseTxtBean getCloseTxt() { return closeTxt; }
                public void setCloseTxt(CloseTxtBean closeTxt) { this.closeTxt = closeTxt; }
                public String getTriggerType() { return triggerType; }
                public void setTriggerType(String triggerType) { this.triggerType = triggerType; }
                public String getPrefixText() { return prefixText; }
                public void setPrefixText(String prefixText) { this.prefixText = prefixText; }
                public String getTemplateType() { return templateType; }
                public void setTemplateType(String templateType) { this.templateType = templateType; }

                /** How many times the creative may be shown; 0 means no cap. */
                public static class ShowFrequencyBean implements Serializable {
                    /**
                     * Reach it through getShowFrequency() only after a null check on the wrapper,
                     * since the answer may omit the whole bean.
                     */
                    private int value;

                    public int getValue() { return value; }
                    public void setValue(int value) { this.value = value; }
                }

                /** Seconds the splash stays. */
                public static class ShowTimeBean implements Serializable {
                    /**
                     * A missing ShowTimeBean and a value of 0 differ: the first gives null from
                     * getShowTime(), the second a bean whose getValue() returns 0.
                     */
                    private int value;

                    public int getValue() { return value; }
                    public void setValue(int value) { this.value = value; }
                }

                /**
                 * Wraps one string; getValue() returns null until a text is set.
                 */
                public static class CloseTxtBean implements Serializable {
                    private String value;

                    public String getValue() { return value; }
                    public void setValue(String value) { this.value = value; }
                }

                /** value is the image URL; localResPath is where the downloaded copy lies. */
                public static class ImageBean implements Serializable {
                    private String value;
                    /**
                     * Stays null until setLocalResPath fills it, so a null here means no local
                     * copy is recorded and only the remote value is known.
                     */
                    private String localResPath;

                    public String getValue() { return value; }
                    public void setValue(String value) { this.value = value; }
                    public String getLocalResPath() { return localResPath; }
                    public void setLocalResPath(String localResPath) { this.localResPath = localResPath; }
                }

                /** value is the video URL; the extra local path holds the last-frame image. */
                public static class VideoBean implements Serializable {
                    /**
                     * The four paths are set independently: localResPath can be filled while
                     * localExtraResPath is still null, so a reader checks each path before opening
                     * it.
                     */
                    private String value;
                    private String lastFrameImage;
                    private String localResPath;
                    private String localExtraResPath;

                    public String getValue() { return value; }
                    public void setValue(String value) { this.value = value; }
                    public String getLastFrameImage() { return lastFrameImage; }
                    public void setLastFrameImage(String lastFrameImage) { this.lastFrameImage = lastFrameImage; }
                    public String getLocalResPath() { return localResPath; }
                    public void setLocalResPath(String localResPath) { this.localResPath = localResPath; }
                    public String getLocalExtraResPath() { return localExtraResPath; }
                    public void setLocalExtraResPath(String localExtraResPath) { this.localExtraResPath = localExtraResPath; }
                }
            }

            /**
             * Holds a list of landing entries rather than one target, so a bid can carry several,
             * each with its own openType and url, in the order received.
             */
            public static class LandingBean implements Serializable {

                private List<DefaultLandingBean> defaultLanding;

                public List<DefaultLandingBean> getDefaultLanding() { return defaultLanding; }
                public void setDefaultLanding(List<DefaultLandingBean> defaultLanding) { this.defaultLanding = defaultLanding; }

                public static class DefaultLandingBean implements Serializable {

                    /** 1: url. */
                    private int openType;

                    private String url;

                    public int getOpenType() { return openType; }
                    public void setOpenType(int openType) { this.openType = openType; }
                    public String getUrl() { return url; }
                    public void setUrl(String url) { this.url = url; }
                }
            }

            /**
             * One tracking list per event: impression, click, close and end of play; each list can
             * hold several URLs, and a null list means none was given for that event.
             */
            public static class MonitorBean implements Serializable {

                private List<TrackingBean> impressionTracking;
                private List<TrackingBean> clickTracking;
                private List<TrackingBean> closeTracking;
                private List<TrackingBean> playEndTracking;

                public List<TrackingBean> getImpressionTracking() { return impressionTracking; }
                public void setImpressionTracking(List<TrackingBean> impressionTracking) { this.impressionTracking = impressionTracking; }
                public List<TrackingBean> getClickTracking() { return clickTracking; }
                public void setClickTracking(List<TrackingBean> clickTracking) { this.clickTracking = clickTracking; }
                public List<TrackingBean> getCloseTracking() { return closeTracking; }
                public void setCloseTracking(List<TrackingBean> closeTracking) { this.closeTracking = closeTracking; }
                public List<TrackingBean> getPlayEndTracking() { return playEndTracking; }
                public void setPlayEndTracking(List<TrackingBean> playEndTracking) { this.playEndTracking = playEndTracking; }

                /**
                 * Wraps a single URL, so each tracking list entry needs a null check on the bean
                 * and another on its url.
                 */
                public static class TrackingBean implements Serializable {

                    private String url;

                    public String getUrl() { return url; }
                    public void setUrl(String url) { this.url = url; }
                }
            }
        }
    }
}
