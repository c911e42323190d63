/*
 * Html.fromHtml passes each tag it does not handle itself to handleTag: an opening size tag
 * records the current text length in start, and the closing one sizes everything written since.
 */
package com.taobao.trip.commonbusiness.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

/**
 * Html tag handler: the text inside a {@code <size>} tag gets the given size, in dp.
 */
public class SizeLabel implements Html.TagHandler {

    private final int sizeDp;
    private int start;

    public SizeLabel(int sizeDp) {
        this.sizeDp = sizeDp;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"size".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
        } else if (output.length() > start) {
            // The true flag makes AbsoluteSizeSpan read sizeDp as dp rather than pixels.
            output.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
