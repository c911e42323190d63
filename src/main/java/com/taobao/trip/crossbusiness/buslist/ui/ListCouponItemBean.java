/*
 * Holds the list's coupon data as plain Serializable beans: couponFloatInfo carries the floating
 * coupon list, and tipCouponUnit carries the tip strip's look and its tag texts. Every field is
 * public with a getter, and the only setter is FloatingCouponListBean.setCanApply, so canApply is
 * the one value code changes after parsing. Amounts, times and flags are all Strings, so readers
 * parse them and must allow for null.
 */
package com.taobao.trip.crossbusiness.buslist.ui;

import java.io.Serializable;
import java.util.List;

/**
 * Data of ListCouponItemBean as the server sends it; fields are read by name.
 */
public class ListCouponItemBean implements Serializable {
    /**
     * Either part is null when the data lacks it, since nothing here gives a default.
     */
    public CouponFloatInfoBean couponFloatInfo;
    public TipCouponUnitBean tipCouponUnit;

    public CouponFloatInfoBean getCouponFloatInfo() {
        return couponFloatInfo;
    }

    public TipCouponUnitBean getTipCouponUnit() {
        return tipCouponUnit;
    }

    public static class CouponFloatInfoBean implements Serializable {
        /**
         * Names its element type through the outer class; it is the FloatingCouponListBean
         * declared alongside, not another type.
         */
        public List<ListCouponItemBean.FloatingCouponListBean> floatingCouponList;

        public List<ListCouponItemBean.FloatingCouponListBean> getFloatingCouponList() {
            return floatingCouponList;
        }
    }

    /**
     * One floating coupon; flags such as canApply and applyBtnShow are Strings, so they hold text
     * that readers compare rather than booleans.
     */
    public static class FloatingCouponListBean implements Serializable {
        public String applyBtnShow;
        public String beginTime;
        public String btnExtField;
        public String canApply;
        public String discount;
        public String effectTimePureText;
        public String effectiveDay;
        public String effectiveMin;
        public String effectiveTimeType;
        /**
         * Times, like amounts, stay as the server's text; nothing here parses or checks their
         * order against beginTime.
         */
        public String endTime;
        public String faceExtField;
        public String faceValue;
        public String faceValuePureText;
        public String fixedAmountAfter;
        public String fixedAmountBefore;
        public String giftPkgDescription;
        public String giftPkgName;
        public String subActId;

        public String getApplyBtnShow() {
            return applyBtnShow;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getBtnExtField() {
            return btnExtField;
        }

        public String getCanApply() {
            return canApply;
        }

        public String getDiscount() {
            return discount;
        }

        public String getEffectTimePureText() {
            return effectTimePureText;
        }

        public String getEffectiveDay() {
            return effectiveDay;
        }

        public String getEffectiveMin() {
            return effectiveMin;
        }

        public String getEffectiveTimeType() {
            return effectiveTimeType;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getFaceExtField() {
            return faceExtField;
        }

        public String getFaceValue() {
            return faceValue;
        }

        public String getFaceValuePureText() {
            return faceValuePureText;
        }

        public String getFixedAmountAfter() {
            return fixedAmountAfter;
        }

        public String getFixedAmountBefore() {
            return fixedAmountBefore;
        }

        public String getGiftPkgDescription() {
            return giftPkgDescription;
        }

        public String getGiftPkgName() {
            return giftPkgName;
        }

        public String getSubActId() {
            return subActId;
        }

        /**
         * The only setter in these beans, so canApply can change in place after parsing; since
         * objects are held by reference, every holder of the same instance sees the new value.
         */
        public void setCanApply(String canApply) {
            this.canApply = canApply;
        }
    }

    /**
     * The tip strip: tipShowConfig gives its look and tipTagList gives its tag texts in list
     * order.
     */
    public static class TipCouponUnitBean implements Serializable {
        public TipShowConfigBean tipShowConfig;
        public List<TipTagListBean> tipTagList;

        public TipShowConfigBean getTipShowConfig() {
            return tipShowConfig;
        }

        public List<TipTagListBean> getTipTagList() {
            return tipTagList;
        }
    }

    /**
     * Colors and image urls are kept as the server's Strings, so whatever draws the strip has to
     * parse them and allow for null.
     */
    public static class TipShowConfigBean implements Serializable {
        public String componentBackImageUrl;
        public String componentRightColorValue;
        public String componentRightTextValue;
        public String couponBackImageUrl;
        public String couponTextColorValue;
        public String textColor;
        public String textValue;

        public String getComponentBackImageUrl() {
            return componentBackImageUrl;
        }

        public String getComponentRightColorValue() {
            return componentRightColorValue;
        }

        public String getComponentRightTextValue() {
            return componentRightTextValue;
        }

        public String getCouponBackImageUrl() {
            return couponBackImageUrl;
        }

        public String getCouponTextColorValue() {
            return couponTextColorValue;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getTextValue() {
            return textValue;
        }
    }

    /**
     * One tag text of the tip strip.
     */
    public static class TipTagListBean implements Serializable {
        public String textValue;

        public String getTextValue() {
            return textValue;
        }
    }
}
