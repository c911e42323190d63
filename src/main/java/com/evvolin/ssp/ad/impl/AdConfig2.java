/*
 * Holds one ad placement's settings as mutable fields with defaults, read and written through
 * getters and setters. Several setters clamp or replace out-of-range input, so the stored value
 * can differ from the argument. Two settings arrive as JSON text. The click rectangle stays a
 * string and is parsed again on each getClickRect call. The video settings are parsed once by
 * parseVideoConfig into the inner VideoConfig. The sizes setting arrives as comma-separated text
 * and is turned into an int array. When parsing throws, the stack trace is printed and the earlier
 * value stays in place.
 */
package com.evvolin.ssp.ad.impl;

import android.graphics.Rect;
import android.text.TextUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class AdConfig2 {
    private boolean enabled = true;
    private int startIndex = 0;
    private int maxCount = 3;
    private int type = 0;
    /**
     * Stored unrounded; getRatio rounds it on every read.
     */
    private double ratio = 3;
    private double minRatio = 0.2;
    private int orientation = 1;
    private int layout = 0;
    /**
     * JSON text with keys l, t, r and b. getClickRect parses it and empties it when any coordinate
     * is missing or negative.
     */
    private String clickRect = "";
    private boolean autoPlay = false;
    private int apiVersion = 2;
    private int refreshInterval = 30;
    private int minWidth = 150;
    /**
     * Holds the random value computed in setJitter, not the argument passed to it.
     */
    private int jitter = 0;
    private boolean showClose = false;
    private double closeThreshold = 0.2;
    private int closeSize = 35;
    private String skipText = "";
    private String clickUrl = "";
    private boolean forceDownload = false;
    private boolean skipEnabled = false;
    /**
     * Null until parseVideoConfig or getOrCreateVideoConfig creates it; isVideoEnabled reads null
     * as disabled.
     */
    private VideoConfig videoConfig;
    private int adWidth = 0;
    private int adHeight = 0;
    private boolean muteEnabled = false;
    private int maxRetry = 0;
    private boolean useCache = false;
    private int timeout = 100;
    private int delay = 0;

    /**
     * Replaced only by a fully parsed setSizes list. getSizes returns this array itself, so a
     * caller writing into it changes the config.
     */
    private int[] sizes = {35, 35};
    private int durationMs = 5000;
    private boolean fullScreen = false;
    private boolean preload = false;
    /**
     * setThreshold keeps this within 0..100, falling back to 50.
     */
    private int threshold = 50;
    private int expireDays = 0;
    private int loopCount = 5;
    private boolean loop = true;
    private int playMode = 1;
    private double volume = 1.0;
    private boolean ready;
    private int sortMode = 0;
    /**
     * setPosition never stores a negative value, so -999 can only be seen before the first call.
     */
    private int position = -999;
    private String placement = "";
    private boolean autoClose = true;
    private int retryCount = -1;
    private boolean alwaysReload = false;
    private int errorCode = 0;
    private int quality = 90;
    /**
     * Stays -1 until setSlotIndex, which keeps values within 3..30.
     */
    private int slotIndex = -1;
    private boolean visible = true;
    private boolean pauseOnLeave = false;
    private boolean noCache = false;
    private int adStyle = 0;
    private String extraParams = "";

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        // Values above 2 fall back to 0, while negatives are stored as they are; for example 5
        // becomes 0 but -1 stays -1.
        this.adStyle = adStyle > 2 ? 0 : adStyle;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public void setAdWidth(int width) {
        this.adWidth = width;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public void setAdHeight(int height) {
        this.adHeight = height;
    }

    public boolean isMuteEnabled() {
        return muteEnabled;
    }

    public void setMuteEnabled(boolean muteEnabled) {
        this.muteEnabled = muteEnabled;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;

    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int idx) {
        this.startIndex = idx;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Rounds half-up to three decimals on each read and leaves the field unchanged; for example a
     * stored 1.23456 reads back as 1.235.
     */
    public double getRatio() {
        BigDecimal ratioDb = new BigDecimal(ratio);
        ratioDb = ratioDb.setScale(3, BigDecimal.ROUND_HALF_UP);
        return ratioDb.doubleValue();
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public double getMinRatio() {
        // Same three-decimal rounding as getRatio, applied to the 0.2 default or the last
        // setMinRatio value.
        BigDecimal ratioDb = new BigDecimal(minRatio);
        ratioDb = ratioDb.setScale(3, BigDecimal.ROUND_HALF_UP);
        return ratioDb.doubleValue();
    }

    public void setMinRatio(double ratio) {
        this.minRatio = ratio;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    /**
     * Returns null for an empty string, malformed JSON or a rejected rectangle; a valid one yields
     * a new Rect on every call.
     */
    public Rect getClickRect() {
        try {
            if (!TextUtils.isEmpty(clickRect)) {
                JSONObject object = new JSONObject(clickRect);
                // -1 marks a missing key, so the non-negative check below also rejects incomplete
                // objects; for example {"l":0,"t":0,"r":100} has no b and gives null.
                int l = object.optInt("l", -1);
                int t = object.optInt("t", -1);
                int r = object.optInt("r", -1);
                int b = object.optInt("b", -1);
                if (l >= 0 && t >= 0 && r >= 0 && b >= 0) {
                    return new Rect(l, t, r, b);
                }
                // drop an invalid rect so it is not parsed again
                clickRect = "";
            }
        } catch (Exception e) {
            // Malformed JSON lands here. Unlike the rejected-rectangle case, the string is kept,
            // so later calls parse it and fail again.
            e.printStackTrace();
        }
        return null;
    }

    public void setClickRect(String clickRect) {
        this.clickRect = clickRect;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int getQuality() {
        return quality;
    }

    /**
     * Clamps to 0..100; for example 120 is stored as 100 and -5 as 0.
     */
    public void setQuality(int quality) {
        if (quality < 0) {
            quality = 0;
        }
        if (quality > 100) {
            quality = 100;
        }
        this.quality = quality;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Negative input becomes 0, and there is no upper bound.
     */
    public void setPosition(int position) {
        if (position < 0) {
            position = 0;
        }
        this.position = position;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getPlayMode() {
        return playMode;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public int getCloseSize() {
        return closeSize;
    }

    public void setCloseSize(int sizePx) {
        this.closeSize = sizePx;
    }

    public void setAlwaysReload(boolean alwaysReload) {
        this.alwaysReload = alwaysReload;
    }

    public int getMinWidth() {
        return minWidth;
    }

    /**
     * Enforces a minimum of 150, so 100 is stored as 150; larger values pass unchanged.
     */
    public void setMinWidth(int widthInPx) {
        if (widthInPx < 150) {
            widthInPx = 150;
        }
        this.minWidth = widthInPx;
    }

    public int getJitter() {
        return jitter;
    }

    /**
     * Stores a random value in [0, durartionMS) instead of the argument and zeroes anything under
     * 50. With 1000, a draw of 0.03 gives 30, stored as 0, while 0.4 gives 400. A zero or negative
     * argument always yields 0.
     */
    public void setJitter(int durartionMS) {
        int max = (int) (Math.random() * (double) durartionMS);
        if (max < 50) {
            max = 0;
        }
        jitter = max;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int durationMS) {
        this.timeout = durationMS;
    }

    public void setDurationMs(int duration) {
        this.durationMs = duration;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int[] getSizes() {
        return sizes;
    }

    /**
     * Splits on commas and parses each piece with Integer.parseInt, which does not trim. Any bad
     * piece throws before the assignment, so the old array survives; for example "35,35" is
     * accepted, but "35, 35" keeps the previous sizes.
     */
    public void setSizes(String sizes) {
        try {
            if (!TextUtils.isEmpty(sizes)) {
                String[] arr = sizes.split(",");
                // A string of only commas splits into an empty array, so sizes is left unchanged.
                if (arr.length > 0) {
                    int[] sizeNums = new int[arr.length];
                    for (int i = 0; i < arr.length; i++) {
                        sizeNums[i] = Integer.parseInt(arr[i]);
                    }
                    // 赋值
                    this.sizes = sizeNums;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public double getVolume() {
        return volume;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isPauseOnLeave() {
        return pauseOnLeave;
    }

    public void setPauseOnLeave(boolean pauseOnLeave) {
        this.pauseOnLeave = pauseOnLeave;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getSkipText() {
        return skipText;
    }

    public void setSkipText(String skipText) {
        this.skipText = skipText;
    }

    public void setForceDownload(boolean forceDownload) {
        this.forceDownload = forceDownload;
    }

    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }

    /**
     * False while no VideoConfig exists; otherwise the parsed enable flag.
     */
    public boolean isVideoEnabled() {
        return videoConfig != null ? videoConfig.isEnable() : false;
    }

    /**
     * Creates a VideoConfig on first use with its defaults (duration 5, style 1), so callers never
     * get null. A later parseVideoConfig replaces this object.
     */
    public VideoConfig getOrCreateVideoConfig() {
        if (videoConfig == null) {
            videoConfig = new VideoConfig();
        }
        return videoConfig;
    }

    public int getSlotIndex() {
        return this.slotIndex;
    }

    public void setSlotIndex(int slotIndex) {
        // Clamps to 3..30; for example 1 becomes 3 and 40 becomes 30.
        this.slotIndex = slotIndex > 30 ? 30 : (slotIndex < 3 ? 3 : slotIndex);
    }

    public void setDelay(int timerDelay) {
        this.delay = timerDelay;
    }

    public int getDelay() {
        return this.delay;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(int days) {
        this.expireDays = days;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public void setLoopCount(int count) {
        this.loopCount = count;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public int getSortMode() {
        return sortMode;
    }

    public void setSortMode(int sortMode) {
        // Values above 4 reset to 0, while negatives are kept.
        this.sortMode = sortMode > 4 ? 0 : sortMode;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setThreshold(int ratio) {
        // Out-of-range input falls back to 50 rather than to the nearer bound, so 150 is stored as
        // 50, not 100.
        this.threshold = ratio > 100 || ratio < 0 ? 50 : ratio;
    }

    public void setCloseThreshold(double ratio) {
        this.closeThreshold = ratio;
    }

    public double getCloseThreshold() {
        return this.closeThreshold;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    /**
     * Null or empty text leaves any existing VideoConfig untouched. Valid JSON replaces it with a
     * fresh object, so keys absent from the JSON revert to VideoConfig defaults instead of keeping
     * earlier values. Malformed JSON throws before the replacement and keeps the old object.
     */
    public void parseVideoConfig(String videoConfigInfo) {
        if (!TextUtils.isEmpty(videoConfigInfo)) {
            try {
                JSONObject videoConfigJson = new JSONObject(videoConfigInfo);
                videoConfig = new VideoConfig();
                // The has() checks keep field defaults for absent keys; without them optInt would
                // store 0 over duration 5 and style 1.
                if (videoConfigJson.has("enable")) {
                    videoConfig.enable = videoConfigJson.optBoolean("enable");
                }
                if (videoConfigJson.has("style")) {
                    videoConfig.style = videoConfigJson.optInt("style");
                }
                if (videoConfigJson.has("url")) {
                    videoConfig.url = videoConfigJson.optString("url");
                }
                if (videoConfigJson.has("duration")) {
                    videoConfig.duration = videoConfigJson.optInt("duration");
                }
                if (videoConfigJson.has("clickable")) {
                    videoConfig.clickable = videoConfigJson.optBoolean("clickable");
                }
                if (videoConfigJson.has("times")) {
                    videoConfig.times = videoConfigJson.optInt("times");
                }
                if (videoConfigJson.has("interval")) {
                    videoConfig.interval = videoConfigJson.optInt("interval");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public boolean isNoCache() {
        return noCache;
    }

    public void setNoCache(boolean noCache) {
        this.noCache = noCache;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * A non-static inner class, so each instance is tied to an AdConfig2. parseVideoConfig writes
     * its private fields directly, and callers get getters only.
     */
    public class VideoConfig {
        private boolean enable;
        private String url;
        private int duration = 5;
        private boolean clickable;
        private int times;
        private int interval;
        private int style = 1;

        public boolean isEnable() {
            return this.enable;
        }

        public int getStyle() {
            return style;
        }

        /**
         * Accepts styles 1, 2 and 3 only; the default 1 passes.
         */
        public boolean isStyleValid() {
            return style >= 1 && style <= 3;
        }

        public String getUrl() {
            return this.url;
        }

        public int getDuration() {
            return this.duration;
        }

        public boolean isClickable() {
            return this.clickable;
        }

        public int getTimes() {
            return this.times;
        }

        public int getInterval() {
            return this.interval;
        }
    }
}
