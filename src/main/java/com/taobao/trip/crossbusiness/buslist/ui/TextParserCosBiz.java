/*
 * Builds one styled string from ordered text pieces and puts it on a TextView. Callers chain
 * addText or addStyledText to queue pieces, each with a size, a color and optional bold, then call
 * applyTo. applyTo concatenates the pieces and lays each piece's spans over that piece's own
 * character range. MyClickableSpan is a span that forwards clicks to its listener. Every method
 * first defers to a $surgeonFlag handler when InstrumentAPI reports one for its key.
 */
package com.taobao.trip.crossbusiness.buslist.ui;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class TextParserCosBiz {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Holds the pieces in insertion order, and that order fixes both the final text and each
     * piece's span offsets.
     */
    private List<TextBean> beans;

    /**
     * One queued piece. bold stays false unless it is set through addStyledText.
     */
    private class TextBean {
        public boolean bold;
        public int color;
        public int size;
        public String text;

        TextBean() {
        }
    }

    public static class MyClickableSpan extends ClickableSpan {

        private static transient ISurgeon $surgeonFlag;
        private View.OnClickListener listener;

        @Override // android.text.style.ClickableSpan
        public void onClick(View view) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                return;
            }
            View.OnClickListener onClickListener = this.listener;
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        }

        /**
         * Without a handler, this override leaves the paint untouched because it does not call the
         * parent, so the span adds no link color or underline of its own.
         */
        @Override // android.text.style.CharacterStyle
        public void updateDrawState(TextPaint textPaint) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, textPaint});
            }
        }
    }

    public TextParserCosBiz() {
        this.beans = new LinkedList();
    }

    public TextParserCosBiz addText(String text, int size, int color) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (TextParserCosBiz) iSurgeon.surgeon$dispatch("1", new Object[]{this, text, Integer.valueOf(size), Integer.valueOf(color)});
        }
        TextBean textBean = new TextBean();
        textBean.text = text;
        textBean.size = size;
        textBean.color = color;
        this.beans.add(textBean);
        return this;
    }

    public TextParserCosBiz addStyledText(String text, int size, int color, boolean bold) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (TextParserCosBiz) iSurgeon.surgeon$dispatch("4", new Object[]{this, text, Integer.valueOf(size), Integer.valueOf(color), Boolean.valueOf(bold)});
        }
        // A null text is dropped and the builder is returned unchanged, so a chain of calls can
        // continue.
        if (text == null) {
            return this;
        }
        TextBean textBean = new TextBean();
        textBean.text = text;
        textBean.size = size;
        textBean.color = color;
        textBean.bold = bold;
        this.beans.add(textBean);
        return this;
    }

    public void applyTo(TextView textView) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, textView});
            return;
        }
        StringBuilder sb = new StringBuilder();
        // i is the running start offset of the current piece within the concatenated text.
        int i = 0;
        for (TextBean textBean : this.beans) {
            sb.append(textBean.text);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sb);
        // Pieces "ab" and "cde" get spans over [0,2) and [2,5). Flag 34 is
        // Spanned.SPAN_EXCLUSIVE_INCLUSIVE, AbsoluteSizeSpan(int) takes its size in pixels, and
        // StyleSpan(1) is Typeface.BOLD.
        for (TextBean bean : this.beans) {
            Objects.requireNonNull(bean);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(bean.color), i, bean.text.length() + i, 34);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(bean.size), i, bean.text.length() + i, 34);
            if (bean.bold) {
                spannableStringBuilder.setSpan(new StyleSpan(1), i, bean.text.length() + i, 34);
            }
            i += bean.text.length();
        }
        // LinkMovementMethod lets ClickableSpan instances in the text receive taps, although
        // applyTo adds no such spans itself.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
    }
}
