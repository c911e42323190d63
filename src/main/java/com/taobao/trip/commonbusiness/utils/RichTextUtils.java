package com.taobao.trip.commonbusiness.utils;

import android.text.Html;
import android.text.Spanned;

/**
 * Shows server rich text, which is simple HTML (bold, colours, line breaks).
 */
public class RichTextUtils {

    public static Spanned parse(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
