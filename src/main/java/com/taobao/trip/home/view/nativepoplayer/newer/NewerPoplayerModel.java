/*
 * Holds the new-user pop layer data as plain public fields, with snake_case names such as
 * coupon_list kept as they stand. Every nested class is Serializable, so the whole tree can be put
 * into an Intent or Bundle. The resource holds a category, a template id and one data block. That
 * block has the image form's sizing and click-button fields next to the coupon form's coupon list,
 * section titles and the two activity descriptions.
 */
package com.taobao.trip.home.view.nativepoplayer.newer;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * The new-user pop layer the home request returns: a modal resource with either an image, or a
 * list of coupons that are sent directly or claimed by the user.
 */
public class NewerPoplayerModel implements Serializable {
    /**
     * The single root; everything else is reached through it, and it is null when nothing was set.
     */
    public ResourceBean resource;

    public static class ResourceBean implements Serializable {
        public String category;
        public int templateId;
        public DataBean data;

        /**
         * One block carries the fields for both the image form and the coupon form; nothing here
         * links a field to a template id.
         */
        public static class DataBean implements Serializable {
            public String imageUrl;
            public int width;
            public int height;
            public int displayWidth;
            public String clkBtnImg;
            public int clkBtnImgWidth;
            public int clkBtnImgHeight;
            public int clkBtnImgBottom;
            public String jumpUrl;
            public String tip;
            public String titleImage;
            public String total_face_value;
            public JSONObject trackArgs;
            public MultiTitle multi_title;
            /**
             * The same title shape is used three times: multi_title, direct_title and manual_title
             * each hold their own title, button, jump and toast texts.
             */
            public MultiTitle direct_title;
            public MultiTitle manual_title;
            public String loadingImageUrl;
            public long loadingImageDuration;
            public List<CouponInfo> coupon_list;
            public DirectActivity direct_activity;
            public ManualActivity manual_activity;

            public static class MultiTitle implements Serializable {
                public String title;
                public String earsTitle;
                public String button;
                public String jumpUrl;
                public String successToast;
                public String failToast;
            }

            public static class CouponInfo implements Serializable {
                public String activityId;
                public String name;
                public String sendCouponMode;
                public String faceValue;
                public String couponPriceLeft;
                public String couponPriceMiddle;
                public String couponPriceRight;
                public String couponDescPic;
                public String effectiveTimeType;
                public String beginTime;
                public String endTime;
                public String effectiveMin;
                public String effectiveDay;
                public String effectTimePureText;
            }

            /**
             * DirectActivity and ManualActivity have the same fields but are separate classes, as
             * are their item types SubAcID and SubActIds. Values cannot be assigned from one to
             * the other without copying field by field.
             */
            public static class DirectActivity implements Serializable {
                public String actPlatform;
                public String asac;
                public String extInfoJson;
                public List<SubAcID> subActIds;

                public static class SubAcID implements Serializable {
                    public String subActId;
                    public String prodChannelCode;
                }
            }

            public static class ManualActivity implements Serializable {
                public String actPlatform;
                public String asac;
                public String extInfoJson;
                public List<SubActIds> subActIds;

                public static class SubActIds implements Serializable {
                    public String subActId;
                    public String prodChannelCode;
                }
            }
        }
    }
}
