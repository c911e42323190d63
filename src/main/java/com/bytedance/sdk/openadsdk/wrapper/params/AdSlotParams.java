/*
 * Wraps a ValueSet of ad-slot request parameters. Each getter reads one fixed key, all but one in
 * the 260001–260026 range. The nested Builder writes the same keys into a gs builder and hands the
 * result to the AdSlotParams constructor. Each getter and its Builder setter share a key, so
 * changing one without the other separates them.
 */
package com.bytedance.sdk.openadsdk.wrapper.params;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdLoadType;

public class AdSlotParams {
    public final ValueSet values;

    public AdSlotParams(ValueSet values) {
        // A null ValueSet falls back to gs.c, so no getter dereferences null.
        this.values = values == null ? com.bykv.fx.fx.fx.fx.gs.c : values;
    }

    public String getAdId() {
        return this.values.h(260024, String.class);
    }

    public String getUserName() {
        return this.values.h(260022, String.class);
    }

    public String getMediaExtra() {
        return this.values.h(260019, String.class);
    }

    public String getUserData() {
        return this.values.h(260014, String.class);
    }

    public int getImageWidth() {
        // Image width and height use keys 260007 and 260025, matching setImageWidth and
        // setImageHeight.
        return this.values.j(260007);
    }

    public String getAppId() {
        return this.values.h(260001, String.class);
    }

    public String getAppKey() {
        return this.values.h(260002, String.class);
    }

    public int getExpressSizeType() {
        return this.values.j(260018);
    }

    public boolean isNativeExpress() {
        // No Builder setter writes 260011 or 260026, so these two flags come only from a ValueSet
        // passed to the constructor.
        return this.values.e(260011);
    }

    public boolean isExpressAd() {
        return this.values.e(260026);
    }

    public int getTimeout() {
        return this.values.j(260016);
    }

    public boolean isSupportDeepLink() {
        return this.values.e(260010);
    }

    public int[] getImageSizes() {
        return this.values.h(260017, int[].class);
    }

    public boolean isAutoPlay() {
        return this.values.e(260005);
    }

    public String getPlacementId() {
        return this.values.h(260004, String.class);
    }

    public float getExpressHeight() {
        // The express size is held as floats under 260008 for width and 260009 for height, written
        // by setExpressWidth and setExpressHeight.
        return this.values.b(260009);
    }

    public int getOrientation() {
        return this.values.j(260015);
    }

    public int getAdCount() {
        return this.values.j(260006);
    }

    public int getImageHeight() {
        return this.values.j(260025);
    }

    public String getAdUnitId() {
        return this.values.h(260003, String.class);
    }

    public TTAdLoadType getLoadType() {
        // Key 260023 also has no Builder setter.
        return this.values.h(260023, TTAdLoadType.class);
    }

    public int getMaxDuration() {
        // Reads key 2600012, the key setMaxDuration writes.
        return this.values.j(2600012);
    }

    public String getPlacementKey() {
        return this.values.h(260013, String.class);
    }

    public float getExpressWidth() {
        return this.values.b(260008);
    }

    public String getRewardName() {
        return this.values.h(260021, String.class);
    }

    public int getRewardType() {
        return this.values.j(260020);
    }

    /**
     * Collects parameters in a gs builder and produces an AdSlotParams on build. Each setter
     * writes one key and returns this so calls chain, and no two setters share a key, so their
     * order does not matter. For example, new Builder().setAdCount(3).setTimeout(500) passes 3
     * under 260006 and 500 under 260016.
     */
    public static class Builder {

        private final com.bykv.fx.fx.fx.fx.gs valueSetBuilder;

        public Builder() {
            this.valueSetBuilder = com.bykv.fx.fx.fx.fx.gs.a();
        }

        public Builder(AdSlotParams slotParams) {
            // slotParams must be non-null, since its values field is read directly. The builder
            // then comes from gs.l with those values instead of gs.a().
            this.valueSetBuilder = com.bykv.fx.fx.fx.fx.gs.l(slotParams.values);
        }

        public Builder setRewardType(int rewardType) {
            this.valueSetBuilder.e(260020, rewardType);
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.valueSetBuilder.i(260019, mediaExtra);
            return this;
        }

        public Builder setExpressWidth(float expressWidth) {
            this.valueSetBuilder.d(260008, expressWidth);
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.valueSetBuilder.e(260006, adCount);
            return this;
        }

        public Builder setAppId(String appId) {
            this.valueSetBuilder.i(260001, appId);
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.valueSetBuilder.j(260005, autoPlay);
            return this;
        }

        public Builder setImageSizes(int[] imageSizes) {
            this.valueSetBuilder.h(260017, imageSizes);
            return this;
        }

        public AdSlotParams build() {
            // Each build wraps valueSetBuilder.m() in a new AdSlotParams, whose constructor also
            // guards against a null result.
            return new AdSlotParams(this.valueSetBuilder.m());
        }

        public Builder setExpressHeight(float expressHeight) {
            this.valueSetBuilder.d(260009, expressHeight);
            return this;
        }

        public Builder setImageWidth(int imageWidth) {
            this.valueSetBuilder.e(260007, imageWidth);
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.valueSetBuilder.i(260002, appKey);
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.valueSetBuilder.j(260010, supportDeepLink);
            return this;
        }

        public Builder setAdId(String adId) {
            this.valueSetBuilder.i(260024, adId);
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.valueSetBuilder.e(260016, timeout);
            return this;
        }

        public Builder setUserId(String userId) {
            // setUserId writes 260013, which is the key getPlacementKey reads, so a user id set
            // here comes back through getPlacementKey.
            this.valueSetBuilder.i(260013, userId);
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.valueSetBuilder.e(260015, orientation);
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.valueSetBuilder.i(260004, placementId);
            return this;
        }

        public Builder setUserName(String userName) {
            this.valueSetBuilder.i(260022, userName);
            return this;
        }

        public Builder setExpressSizeType(int expressSizeType) {
            this.valueSetBuilder.e(260018, expressSizeType);
            return this;
        }

        public Builder setUserData(String userData) {
            this.valueSetBuilder.i(260014, userData);
            return this;
        }

        public Builder setMaxDuration(int timestamp) {
            // The argument, named timestamp, is stored under 2600012 and read back by
            // getMaxDuration.
            this.valueSetBuilder.e(2600012, timestamp);
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.valueSetBuilder.i(260003, adUnitId);
            return this;
        }

        public Builder setImageHeight(int imageHeight) {
            this.valueSetBuilder.e(260025, imageHeight);
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.valueSetBuilder.i(260021, rewardName);
            return this;
        }
    }
}
