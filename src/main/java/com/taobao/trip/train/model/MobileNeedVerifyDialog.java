package com.taobao.trip.train.model;

import android.text.Html;
import android.text.TextUtils;

/**
 * Text of the mobile verification prompts. The server sends their content as simple HTML
 * (highlighted spans, line breaks).
 */
public class MobileNeedVerifyDialog {

    /** The content as styled text; empty for null or empty content. */
    public static CharSequence parseContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
    }
}
