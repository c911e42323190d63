/*
 * Holds the creative data for an ad offer, such as texts, URLs, sizes, counters and an attached
 * OfferData, as a serializable bean that callers and subclasses fill through setters. The setters
 * store their argument as given with no checks, so keeping related fields consistent is up to the
 * caller. A few methods combine several fields: resolveAdMode and isShowMode pick one of the
 * ENDCARD_RENDER_* constants from adMode, the offer's landing type and which of urlMain and
 * clickUrl are set. collectImageUrls walks an offer's style values and gathers resource image URLs
 * by key, and it also consults the subclass's getFormat. Subclasses supply the offer id, the
 * format and the image and extra list builders.
 */
package com.anythink.core.common.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.anythink.core.common.util.RegionUtil;
import com.anythink.core.common.util.ResourceConfig;

import org.json.JSONArray;

/**
 * T is the offer type read by collectImageUrls, getFallbackUrl and the abstract builders; the
 * offerData field is typed as plain OfferData and set separately through setOfferData, so nothing
 * here ties the two to the same object.
 */
public abstract class BaseAdInfo<T extends OfferData> implements Serializable {
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SPECIAL = 2;
    /**
     * The ENDCARD_RENDER_* values below are what resolveAdMode returns, and isShowMode compares
     * adMode against the CLICK and SHOW values, so adMode is expected to hold one of these
     * numbers.
     */
    public static final int ENDCARD_STATUS_PENDING = 1;
    public static final int ENDCARD_STATUS_READY = 2;
    public static final int ENDCARD_RENDER_BY_CLICK = 1;
    public static final int ENDCARD_RENDER_BY_SHOW = 2;
    public static final int ENDCARD_RENDER_BY_DOWNLOAD = 3;
    public static final int ENDCARD_RENDER_BY_DEEP_LINK = 4;
    public static final int ENDCARD_MAX_LIMIT = 10;

    protected OfferData offerData;
    protected String packageName;
    protected String downloadUrl;
    protected String landingUrl;
    protected String clickUrl;
    protected String appName;
    protected String deepLinkUrl;
    protected int adMode;
    protected String posterUrl;

    protected int templateType;
    protected int style;

    protected String brandName;
    protected String sourceTag;
    protected String tagline;
    protected String ctaText;

    protected String coverUrl;
    protected String iconUrl;
    protected String videoUrl;

    protected String textA;
    protected String textB;
    protected String textC;
    protected String textD;
    protected String textE;
    protected String textF;
    protected String textG;
    protected String textH;

    protected int placementType;
    protected int priority;
    /**
     * Starts at -1 rather than 0, so an instance whose setSequence was never called reads back -1
     * from getSequence.
     */
    protected int sequence = -1;

    protected String urlMain;

    protected String bidToken;
    protected int creativeId;

    protected String imageUrlA;
    protected String imageUrlB;
    protected String imageUrlC;
    protected String imageUrlD;

    protected int showCount;
    protected int clickCount;
    protected long timestamp;

    protected String sign;
    protected String trackingUrl;
    protected int rating;

    protected int width;
    protected int height;

    protected String extraInfo;

    /**
     * Transient, so Java serialization leaves it out and a deserialized instance has a null bitmap
     * until setLogoBitmap is called again.
     */
    protected transient Bitmap logoBitmap;

    private int errorCode;

    /**
     * This flag and the private clicked field are separate: markClickedFlag sets only this one and
     * markClicked sets only the other, and the shown code never clears either.
     */
    protected boolean clickedFlag = false;

    /**
     * These three start as empty strings rather than null, so their getters return "" until a
     * setter replaces them; a setter may still store null.
     */
    private String emptyA = "";
    private String emptyB = "";
    private String emptyC = "";
    private String extraA;
    private String extraB;
    private String extraC;
    private String extraD;
    private String extraE;
    private String extraF;
    private String jsonPayload;
    private String extraG;
    private String extraH;

    private String nameA;
    private String nameB;
    private String nameC;

    private int sortIndex;

    protected int viewDuration;
    private boolean clicked;

    protected BaseAdInfo() {
    }

    public final String getTextA() {
        return textA;
    }

    public final String getTextB() {
        return textB;
    }

    public final String getTextC() {
        return textC;
    }

    public final String getTextD() {
        return textD;
    }

    public final String getUrlMain() {
        return urlMain;
    }

    public final String getTextE() {
        return textE;
    }

    public final String getTextF() {
        return textF;
    }

    public final String getTextG() {
        return textG;
    }

    public final String getTextH() {
        return textH;
    }

    public final int getPlacementType() {
        return placementType;
    }

    public final int getTemplateType() {
        return templateType;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both count as having no main URL.
     */
    public final boolean hasUrlMain() {
        return !TextUtils.isEmpty(this.urlMain);
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final String getCtaText() {
        return ctaText;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final String getTrackingUrl() {
        return trackingUrl;
    }

    public final int getCreativeId() {
        return creativeId;
    }

    public final String getBidToken() {
        return bidToken;
    }

    public final Bitmap getLogoBitmap() {
        return logoBitmap;
    }

    /**
     * True only when all four of CTA text, icon, cover and tracking URL are non-empty; a single
     * null or "" among them makes it false.
     */
    public final boolean hasAllCreative() {
        return !TextUtils.isEmpty(ctaText) && !TextUtils.isEmpty(iconUrl)
                && !TextUtils.isEmpty(coverUrl) && !TextUtils.isEmpty(trackingUrl);
    }

    public final String getAppName() {
        return appName;
    }

    public final int getClickCount() {
        return clickCount;
    }

    public final int getShowCount() {
        return showCount;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final boolean isClicked() {
        return clicked;
    }

    /**
     * One-way marker; the shown code has no method that sets clicked back to false.
     */
    public final void markClicked() {
        clicked = true;
    }

    public final void setLogoBitmap(Bitmap bitmap) {
        logoBitmap = bitmap;
    }

    public final int getSequence() {
        return sequence;
    }

    public final int getViewDuration() {
        return viewDuration;
    }

    public final int getRating() {
        return rating;
    }

    public final String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public final boolean isTemplateFour() {
        return templateType == 4;
    }

    public final String getExtraInfo() {
        return extraInfo;
    }

    public final boolean isClickedFlag() {
        return clickedFlag;
    }

    public final void markClickedFlag() {
        clickedFlag = true;
    }

    public final int getSortIndex() {
        return sortIndex;
    }

    public final String getExtraA() {
        return extraA;
    }

    public final String getEmptyA() {
        return emptyA;
    }

    public final String getEmptyB() {
        return emptyB;
    }

    public final String getEmptyC() {
        return emptyC;
    }

    /**
     * Returns "" instead of null when no OfferData has been attached, so callers can use the
     * result without a null check.
     */
    public final String getOfferDescription() {
        return offerData != null ? offerData.getDescription() : "";
    }

    /**
     * Returns DOWNLOAD when the offer has description mode 1 and a non-empty description, unless
     * its landing type is 1 with no urlMain; otherwise it defers to isShowMode for SHOW, and falls
     * back to CLICK. Example: description mode 1, description "x", landing type 1 and urlMain
     * empty skips the first branch; with landing type 2 instead it returns 3.
     */
    public final int resolveAdMode() {
        if (offerData != null && offerData.getDescriptionMode() == 1
                && !TextUtils.isEmpty(offerData.getDescription())
                && (offerData.getLandingType() != 1 || !TextUtils.isEmpty(this.urlMain))) {
            return ENDCARD_RENDER_BY_DOWNLOAD;
        } else if (isShowMode()) {
            return ENDCARD_RENDER_BY_SHOW;
        } else {
            return ENDCARD_RENDER_BY_CLICK;
        }
    }

    public final String getExtraB() {
        return extraB;
    }

    public final String getExtraC() {
        return extraC;
    }

    public final String getExtraD() {
        return extraD;
    }

    public final String getExtraE() {
        return extraE;
    }

    public final String getExtraF() {
        return extraF;
    }

    public final String getJsonPayload() {
        return jsonPayload;
    }

    public final String getExtraG() {
        return extraG;
    }

    public final String getExtraH() {
        return extraH;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public final void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final String getSign() {
        return sign;
    }

    public final String getLandingUrl() {
        return landingUrl;
    }

    public final int getAdMode() {
        return adMode;
    }

    /**
     * adMode 1 always yields true; adMode 2 depends on the offer's landing type and the two URLs;
     * any other adMode yields false. The adMode 2 path reads offerData, so it expects setOfferData
     * to have been called.
     */
    public final boolean isShowMode() {
        if (this.adMode == ENDCARD_RENDER_BY_CLICK) {
            return true;
        } else if (this.adMode == ENDCARD_RENDER_BY_SHOW) {
            // Switching on the decimal string of the int behaves like a switch on the int itself,
            // since each value has exactly one string form.
            switch (String.valueOf(offerData.getLandingType())) {
                case "0":
                case "2":
                case "4":
                    // Landing types 0, 2 and 4 count only when there is no main URL but there is a
                    // click URL. Example: urlMain null and clickUrl "a" gives true; with urlMain
                    // "b" it falls through to false.
                    if (TextUtils.isEmpty(this.urlMain)
                            && !TextUtils.isEmpty(this.clickUrl)) {
                        return true;
                    }
                    break;

                case "1":
                case "3":
                    // Landing types 1 and 3 ignore urlMain and need only a non-empty click URL.
                    return !TextUtils.isEmpty(this.clickUrl);

                // Any other landing type leaves the method returning false.
                default:
                    break;
            }
        }

        return false;
    }

    public final String getClickUrl() {
        return clickUrl;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final String getPosterUrl() {
        return posterUrl;
    }

    public final OfferData getOfferData() {
        return offerData;
    }

    public final String getBrandName() {
        return brandName;
    }

    public final int getPriority() {
        return priority;
    }

    public final String getTagline() {
        return tagline;
    }

    public final String getImageUrlA() {
        return imageUrlA;
    }

    public final String getImageUrlB() {
        return imageUrlB;
    }

    public final String getImageUrlC() {
        return imageUrlC;
    }

    public final String getImageUrlD() {
        return imageUrlD;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public final void setBidToken(String bidToken) {
        this.bidToken = bidToken;
    }

    public final void setNameA(String nameA) {
        this.nameA = nameA;
    }

    public final void setNameB(String nameB) {
        this.nameB = nameB;
    }

    public final void setNameC(String nameC) {
        this.nameC = nameC;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * The non-empty check matters because TextUtils.equals treats two nulls as equal; without it,
     * a null urlMain would match a null argument.
     */
    public final boolean isUrlMatch(String str) {
        return TextUtils.equals(this.urlMain, str) && !TextUtils.isEmpty(str);
    }

    public final void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final void setExtraA(String extraA) {
        this.extraA = extraA;
    }

    public final void setEmptyA(String emptyA) {
        this.emptyA = emptyA;
    }

    public final void setEmptyB(String emptyB) {
        this.emptyB = emptyB;
    }

    public final void setEmptyC(String emptyC) {
        this.emptyC = emptyC;
    }

    public final void setExtraB(String extraB) {
        this.extraB = extraB;
    }

    public final void setExtraC(String extraC) {
        this.extraC = extraC;
    }

    public final void setExtraD(String extraD) {
        this.extraD = extraD;
    }

    public final void setExtraE(String extraE) {
        this.extraE = extraE;
    }

    public final void setJsonPayload(String jsonPayload) {
        this.jsonPayload = jsonPayload;
    }

    public final void setExtraG(String extraG) {
        this.extraG = extraG;
    }

    public final void setExtraH(String extraH) {
        this.extraH = extraH;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }

    public final void setAdMode(int adMode) {
        this.adMode = adMode;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setPlacementType(int placementType) {
        this.placementType = placementType;
    }

    public final void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public final void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public final void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public final void setImageUrlA(String imageUrlA) {
        this.imageUrlA = imageUrlA;
    }

    public final void setImageUrlB(String imageUrlB) {
        this.imageUrlB = imageUrlB;
    }

    public final void setImageUrlC(String imageUrlC) {
        this.imageUrlC = imageUrlC;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final void setTextA(String textA) {
        this.textA = textA;
    }

    public final void setTextB(String textB) {
        this.textB = textB;
    }

    public final void setTextC(String textC) {
        this.textC = textC;
    }

    public final void setTextD(String textD) {
        this.textD = textD;
    }

    public final void setUrlMain(String urlMain) {
        this.urlMain = urlMain;
    }

    public final void setTextE(String textE) {
        this.textE = textE;
    }

    public final void setTextF(String textF) {
        this.textF = textF;
    }

    public final void setTextG(String textG) {
        this.textG = textG;
    }

    public final void setTextH(String textH) {
        this.textH = textH;
    }

    public final void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    private int getStyle() {
        return style;
    }

    private String getSourceTag() {
        return sourceTag;
    }

    private int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns null both for an empty payload and for text that fails to parse as a JSON array, so
     * callers cannot tell the two cases apart.
     */
    private JSONArray parseExtraJson() {
        if (!TextUtils.isEmpty(this.jsonPayload)) {
            try {
                return new JSONArray(this.jsonPayload);
            } catch (Throwable e) {
                return null;
            }
        }

        return null;
    }

    public final void setOfferData(OfferData offerData) {
        this.offerData = offerData;
    }

    public final void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public final void setStyle(int style) {
        this.style = style;
    }

    public final void setCreativeId(int creativeId) {
        this.creativeId = creativeId;
    }

    public final void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public final void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public final void setRating(int rating) {
        this.rating = rating;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    /**
     * Default ignores its argument and returns textB; it is not final, so subclasses may replace
     * it.
     */
    public String getFallbackUrl(T t) {
        return this.textB;
    }

    // Collects the resource image URLs needed by the offer's end card styles
    public final List<String> collectImageUrls(T t) {
        // A HashSet is used because several branches can add the same key's URL, such as the
        // finger icon; duplicates collapse to one entry.
        Set<String> urlSet = new HashSet<>();

        // The gift-style check here runs for every landing type, so even landing types with no
        // branch below can yield the finger icon.
        int giftStyle = t.getGiftStyle();
        if (giftStyle == 1) {
            String fingerIconUrl = ResourceConfig.getInstance().getUrl("g2c_finger_icon");
            if (!TextUtils.isEmpty(fingerIconUrl)) {
                urlSet.add(fingerIconUrl);
            }
        }

        // Landing types 1, 3 and 4 each have their own block below; the blocks can't overlap
        // because each compares the same value to a different number.
        if (t.getLandingType() == 1) {
            // End card styles 2, 3 and 4 each add one URL, and the same three checks are repeated
            // in the landing type 3 block.
            if (t.getEndCardStyle() == 3) {
                String topUrl = ResourceConfig.getInstance().getUrl("ec_rp_top");
                if (!TextUtils.isEmpty(topUrl)) {
                    urlSet.add(topUrl);
                }
            }

            if (t.getEndCardStyle() == 2) {
                String fingerIconUrl = ResourceConfig.getInstance().getUrl("g2c_finger_icon");
                if (!TextUtils.isEmpty(fingerIconUrl)) {
                    urlSet.add(fingerIconUrl);
                }
            }

            if (t.getEndCardStyle() == 4) {
                String posterImageUrl = ResourceConfig.getInstance().getUrl("ec_sec_poster");
                if (!TextUtils.isEmpty(posterImageUrl)) {
                    urlSet.add(posterImageUrl);
                }
            }

            // Inside landing type 1, gift style 1 adds six more keys on top of the finger icon
            // added at the start; each lookup is kept only when it returns a non-empty URL.
            if (t.getGiftStyle() == 1) {
                String newUrl = ResourceConfig.getInstance().getUrl("g2c_chop");
                if (!TextUtils.isEmpty(newUrl)) {
                    urlSet.add(newUrl);
                }

                newUrl = ResourceConfig.getInstance().getUrl("g2c_gift_icon");
                if (!TextUtils.isEmpty(newUrl)) {
                    urlSet.add(newUrl);
                }

                newUrl = ResourceConfig.getInstance().getUrl("g2c_ribbon_bg");
                if (!TextUtils.isEmpty(newUrl)) {
                    urlSet.add(newUrl);
                }

                newUrl = ResourceConfig.getInstance().getUrl("g2c_finger_icon_v2");
                if (!TextUtils.isEmpty(newUrl)) {
                    urlSet.add(newUrl);
                }

                newUrl = ResourceConfig.getInstance().getUrl("g2c_lucky_bag");
                if (!TextUtils.isEmpty(newUrl)) {
                    urlSet.add(newUrl);
                }

                newUrl = ResourceConfig.getInstance().getUrl("g2c_lucky_bag_v2");
                if (!TextUtils.isEmpty(newUrl)) {
                    urlSet.add(newUrl);
                }
            }

            // Offer type 2 adds the finger icon only when urlMain is empty; with a main URL this
            // check adds nothing.
            if (TextUtils.isEmpty(this.urlMain) && t.getOfferType() == 2) {
                String fingerIconUrl = ResourceConfig.getInstance().getUrl("g2c_finger_icon");
                if (!TextUtils.isEmpty(fingerIconUrl)) {
                    urlSet.add(fingerIconUrl);
                }
            }

            if (t.getFingerGuideType() == 1) {
                String fingerIconUrl = ResourceConfig.getInstance().getUrl("g2c_finger_icon");
                if (!TextUtils.isEmpty(fingerIconUrl)) {
                    urlSet.add(fingerIconUrl);
                }
            }

            if (t.getRewardTaskStyle() == 3) {
                String fingerIconV2Url = ResourceConfig.getInstance().getUrl("g2c_finger_icon_v2");
                if (!TextUtils.isEmpty(fingerIconV2Url)) {
                    urlSet.add(fingerIconV2Url);
                }
            }

            // Task style 2 adds one completion image, choosing the _cn key when
            // RegionUtil.isChinaRegion() is true and the plain key otherwise, never both.
            if (t.getRewardTaskStyle() == 2) {
                if (RegionUtil.isChinaRegion()) {
                    String cnDoneUrl = ResourceConfig.getInstance().getUrl("rv_task_complete_cn");
                    if (!TextUtils.isEmpty(cnDoneUrl)) {
                        urlSet.add(cnDoneUrl);
                    }
                } else {
                    String doneUrl = ResourceConfig.getInstance().getUrl("rv_task_complete");
                    if (!TextUtils.isEmpty(doneUrl)) {
                        urlSet.add(doneUrl);
                    }
                }
            }
        }

        // Same end card style checks as landing type 1, plus decoration and letter styles; gift
        // and reward task styles are not checked in this block.
        if (t.getLandingType() == 3) {
            if (t.getEndCardStyle() == 3) {
                String topUrl = ResourceConfig.getInstance().getUrl("ec_rp_top");
                if (!TextUtils.isEmpty(topUrl)) {
                    urlSet.add(topUrl);
                }
            }

            if (t.getEndCardStyle() == 2) {
                String fingerIconUrl = ResourceConfig.getInstance().getUrl("g2c_finger_icon");
                if (!TextUtils.isEmpty(fingerIconUrl)) {
                    urlSet.add(fingerIconUrl);
                }
            }

            if (t.getEndCardStyle() == 4) {
                String posterImageUrl = ResourceConfig.getInstance().getUrl("ec_sec_poster");
                if (!TextUtils.isEmpty(posterImageUrl)) {
                    urlSet.add(posterImageUrl);
                }
            }

            if (t.getDecorationStyle() == 2) {
                String bubbleUrl = ResourceConfig.getInstance().getUrl("am_bubble");
                if (!TextUtils.isEmpty(bubbleUrl)) {
                    urlSet.add(bubbleUrl);
                }
            }

            // Letter style 1 adds two keys, each only if its lookup is non-empty, so zero, one or
            // both may be added.
            if (t.getLetterStyle() == 1) {
                String letterUrl = ResourceConfig.getInstance().getUrl("letter_bg");
                if (!TextUtils.isEmpty(letterUrl)) {
                    urlSet.add(letterUrl);
                }

                letterUrl = ResourceConfig.getInstance().getUrl("letter_icon");
                if (!TextUtils.isEmpty(letterUrl)) {
                    urlSet.add(letterUrl);
                }
            }

            if (t.getFingerGuideType() == 1) {
                String fingerIconUrl = ResourceConfig.getInstance().getUrl("g2c_finger_icon");
                if (!TextUtils.isEmpty(fingerIconUrl)) {
                    urlSet.add(fingerIconUrl);
                }
            }

        }

        // Landing type 4 ignores end card style and instead checks decoration style, remaining
        // amount, finger guide and background style.
        if (t.getLandingType() == 4) {
            if (t.getDecorationStyle() == 2) {
                String bubbleUrl = ResourceConfig.getInstance().getUrl("am_bubble");
                if (!TextUtils.isEmpty(bubbleUrl)) {
                    urlSet.add(bubbleUrl);
                }
            }

            // Decoration style 3 looks up three wrapper keys and keeps whichever of them resolve
            // to non-empty URLs.
            if (t.getDecorationStyle() == 3) {
                String[] wrapperKeys = {
                        "am_wrapper_top",
                        "am_wrapper_right",
                        "am_wrapper_left"};

                for (String key : wrapperKeys) {
                    String wrapperUrl = ResourceConfig.getInstance().getUrl(key);
                    if (!TextUtils.isEmpty(wrapperUrl)) {
                        urlSet.add(wrapperUrl);
                    }
                }
            }

            // Any positive remaining amount adds the top background; zero or a negative amount
            // adds nothing.
            if (t.getRemainingAmount() > 0L) {
                String topBgUrl = ResourceConfig.getInstance().getUrl("sp_ec_top_bg");
                if (!TextUtils.isEmpty(topBgUrl)) {
                    urlSet.add(topBgUrl);
                }
            }

            if (t.getFingerGuideType() == 1) {
                String fingerIconUrl = ResourceConfig.getInstance().getUrl("g2c_finger_icon");
                if (!TextUtils.isEmpty(fingerIconUrl)) {
                    urlSet.add(fingerIconUrl);
                }
            }

            // For format 1 the background applies only to a NativeOffer whose render type is not
            // 2; for any other format this starts false. Example: format 1 with render type 2
            // gives false.
            boolean showBackground = (getFormat() == 1)
                    && (t instanceof NativeOffer)
                    && (2 != ((NativeOffer) t).getRenderType());
            // For formats 2 and 4 on an AdOffer, the earlier value is replaced: the background
            // applies unless renderFlag is 1. Example: format 2 with renderFlag 0 gives true, so
            // background style 2 adds the sp_am_bg_and URL.
            if (((getFormat() == 2 || getFormat() == 4) && this instanceof AdOffer)) {
                showBackground = 1 != ((AdOffer) this).renderFlag;
            }
            if (showBackground && t.getBackgroundStyle() == 2) {
                String backgroundUrl = ResourceConfig.getInstance().getUrl("sp_am_bg_and");
                if (!TextUtils.isEmpty(backgroundUrl)) {
                    urlSet.add(backgroundUrl);
                }
            }
        }

        // HashSet iteration order is not defined, so callers should not rely on the order of the
        // returned list.
        return new ArrayList<>(urlSet);
    }

    public final void setExtraF(String extraF) {
        this.extraF = extraF;
    }

    public final void setImageUrlD(String imageUrlD) {
        this.imageUrlD = imageUrlD;
    }

    public final void setViewDuration(int viewDuration) {
        this.viewDuration = viewDuration;
    }

    public abstract String getOfferId();

    public abstract List<String> buildImageList(T t);

    /**
     * collectImageUrls reads this value for landing type 4 to decide whether the background image
     * applies.
     */
    public abstract int getFormat();

    public abstract List<String> buildExtraList(T t);

    /**
     * Defaults to false; subclasses may override it.
     */
    public boolean isSpecialOffer() {
        return false;
    }

    public static final class Placeholder {

    }
    /**
     * These defaults return null or 0 and are not final, so subclasses may supply real values.
     */
    public <R> R onDownloadStateResolved() { return null; }
    public <R> R getAdType() { return null; }
    public String getImageUrl() { return null; }
    public int getClickCountValue() { return 0; }
    public String getRequestId() { return null; }
    public String getSourceType() { return null; }
}
