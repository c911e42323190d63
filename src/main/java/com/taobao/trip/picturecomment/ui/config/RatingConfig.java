package com.taobao.trip.picturecomment.ui.config;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * What the rate form shows for each business type (bizType). The feedback forms ("9800", "9802":
 * suggestions and problems) carry no overall score and no score title; the review forms do.
 */
public class RatingConfig implements Serializable {

    private static boolean isFeedback(String bizType) {
        return "9800".equals(bizType) || "9802".equals(bizType);
    }

    public static boolean isTotalScoreHidden(String bizType) {
        return isFeedback(bizType);
    }

    /** A form may be sent without the overall score when it shows none. */
    public static boolean isTotalScoreOptional(String bizType) {
        return isTotalScoreHidden(bizType);
    }

    public static boolean isTitleHidden(String bizType) {
        return isFeedback(bizType);
    }

    public static String getTagTitle(String bizType) {
        return isFeedback(bizType) ? "问题类型" : "选择标签";
    }

    /** The hint the page asked for ("hint" in extraParams), else the form's own one. */
    public static String getHint(String bizType, Map<String, Object> extraParams) {
        Object hint = extraParams != null ? extraParams.get("hint") : null;
        if (hint != null && !TextUtils.isEmpty(hint.toString())) {
            return hint.toString();
        }
        return isFeedback(bizType) ? "亲，请写点建议或者描述一下您遇到的问题吧，不要什么都不说嘛~" : "分享你的体验，给其他小伙伴参考吧";
    }
}
