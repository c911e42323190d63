/*
 * Builds a SpannableString whose leading "[img]" marker is drawn as a scaled drawable, and turns
 * newlines in rich text into <br> tags.
 */
package com.taobao.android.detail.core.detail.kit.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import app.util.StringPair;

public class RichTextUtils {

    private static final String TAG_IMG = "[img]";

    /**
     * 处理插入图片
     */
    public static SpannableString getImgStr(Context context, String content, Drawable drawable) {

        int height = drawable.getIntrinsicHeight();
        int dh = DensityUtils.dip2px(context, height - 14);
        // The width keeps the drawable's intrinsic aspect ratio: for an intrinsic 60x30 image with
        // dh of 40, dw is 40*60/30 = 80.
        int dw = dh * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        drawable.setBounds(0, 4, dw, dh);
        SpannableString spannableString = new SpannableString(StringPair.concatPair(TAG_IMG, content));
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The span ends at index 5, the length of "[img]", so only that marker is drawn as the
        // image.
        spannableString.setSpan(span, 0, 1 + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 用来替换\n
     */
    public static String preParseRichText(String originText) {
        // Null or empty input yields "" rather than null.
        if (TextUtils.isEmpty(originText)) {
            return "";
        }
        originText = originText.replace("\n", "<br>");
        return originText;
    }

}
