/*
 * Holds one native ad's material for the NativeAd interface and its CustomizeVideo and
 * CustomReporter parts. This covers the type code, texts, landing, deeplink, icon and report URLs,
 * images, icon drawable, expiry and video playback state. Data enters through setters, and each
 * one stores its argument without checks, so null and empty values are kept. Object arguments such
 * as the image list, Drawable, AdSlot2 and AdCacheEntry are held by reference.
 */
package com.evvolin.ssp.ad.impl;

import android.graphics.drawable.Drawable;

import com.evvolin.ssp.ad.impl.AdCacheEntry;
import com.evvolin.ssp.open.nativee.NativeAd;
import com.evvolin.ssp.open.nativee.UBiXImage;

import java.util.ArrayList;

public class NativeAdImpl implements NativeAd, NativeAd.CustomizeVideo, NativeAd.CustomReporter {
    /**
     * Package-private with no setter, so other classes in this package change it directly; it
     * starts at 0.
     */
    int clickCount = 0;
    private int materialTypeCode;
    private String title;
    private String description;
    private String imageUrl;
    private String landingUrl;
    private String appName;
    private String iconUrl;
    private String reportUrl;
    private Drawable icon;
    private String packageName;
    private String buttonText;
    private String deeplinkUrl;
    private long expireTime;
    private AdCacheEntry videoConfig;
    private AdSlot2 adSlot;
    // 图片列表
    private ArrayList<UBiXImage> imageList;
    private boolean clickable;
    private long duration;
    private long playPosition = 0;
    private boolean muted;
    /**
     * Separate from reportUrl; each has its own setter and neither updates the other.
     */
    private String reportUrlRaw;

    public void setMaterialType(int materialType) {
        this.materialTypeCode = materialType;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setVideoConfig(AdCacheEntry videoConfig) {
        this.videoConfig = videoConfig;
    }

    public void setAdSlot(AdSlot2 adSlot) {
        this.adSlot = adSlot;
    }

    /**
     * The caller's list itself is stored, so adding or removing images afterwards changes what
     * this ad holds.
     */
    public void setImageList(ArrayList<UBiXImage> imageList) {
        this.imageList = imageList;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
    }

    public void setReportUrlRaw(String reportUrlRaw) {
        this.reportUrlRaw = reportUrlRaw;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
