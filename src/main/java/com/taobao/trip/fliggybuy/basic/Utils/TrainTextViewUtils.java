/*
 * Turns marked-up text into a SpannableStringBuilder in which each {color{linkText}url} segment
 * becomes coloured, clickable linkText. buildLinkText walks the string from the front and appends
 * plain text and link text to a builder. For each link it records the range in a MySpanBean and
 * attaches every TextViewUtilsUrlSpan once the text is complete. When drawn, the span applies its
 * colour and underline setting; when clicked, it opens a non-empty url in the webview page from
 * the top running activity. Incomplete trailing markup stays as literal text, and any exception
 * falls back to the unchanged input.
 */
package com.taobao.trip.fliggybuy.basic.Utils;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.taobao.trip.common.app.router.NavHelper;

import mivevan.android.context.RunningPageStack;

import java.util.ArrayList;

public class TrainTextViewUtils {

    public static class TextViewUtilsUrlSpan extends ClickableSpan {
        private String color;
        private String url;
        private boolean hideUnderline;

        public TextViewUtilsUrlSpan(String url, String color, boolean hideUnderline) {
            this.url = url;
            this.color = color;
            this.hideUnderline=hideUnderline;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (!TextUtils.isEmpty(url)) {
                Bundle params = new Bundle();
                params.putString("url", url);
                NavHelper.openPage(RunningPageStack.getTopActivity(), "act_webview", params);
            }
        }

        /**
         * Sets linkColor before calling super, which copies linkColor into the paint colour and
         * turns underlining on, so the underline can only be switched off afterward. An unparsable
         * or null colour is caught and the existing linkColor stays.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            try {
                ds.linkColor = Color.parseColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.updateDrawState(ds);
            if(hideUnderline==true){
                //去掉下划线
                ds.setUnderlineText(false);
            }
        }
    }


    /**
     * Holds a span and its range until buildLinkText attaches all spans at the end; the offsets
     * stay valid because text is only ever appended after them.
     */
    public static class MySpanBean {
        public CharacterStyle span;
        public int start;
        public int end;
        public int flags;

        public MySpanBean(CharacterStyle span, int start, int end, int flags) {
            this.span = span;
            this.start = start;
            this.end = end;
            this.flags = flags;
        }
    }

    public interface OnDefaultValueNullEvent {
    }

    /**
     * 将文本中形如 {color{linkText}url} 的片段替换为可点击的 linkText，url 非空时点击以 webview 打开
     * color 采用 #ffff00 格式；url 为空时不显示下划线
     */
    @Deprecated
    public static SpannableStringBuilder buildLinkText(String text) {
        try {
            if (TextUtils.isEmpty(text) || !text.contains("{")) {
                return new SpannableStringBuilder(text);

            }
            SpannableStringBuilder sbuider = new SpannableStringBuilder();
            String remindTex = text;
            ArrayList<MySpanBean> spans = new ArrayList<>();
            int start = "{".length();
            int end = "}".length();
            int indexStart = 0;
            int indexEnd = 0;
            // Each pass consumes one {color{linkText}url} segment from the front of remindTex;
            // indexEnd becomes -1 once no { remains.
            while (indexEnd != -1) {
                indexStart = remindTex.indexOf("{");
                int indexStart2 = remindTex.indexOf("{", indexStart + start);
                int indexEnd1 = remindTex.indexOf("}", indexStart2 + end);
                int indexEnd2 = remindTex.indexOf("}", indexEnd1 + end);
                // If any of the four braces is missing, the rest of the text, stray braces
                // included, is kept as plain text.
                if (indexStart2 <= 0 || indexStart < 0 || indexEnd1 <= 0 || indexEnd2 <= 0) {
                    // 格式不完整时保留剩余文本
                    sbuider.append(remindTex);
                    break;
                }
                // For remindTex "ab{#f00{Go}u}c": indexStart is 2, indexStart2 is 7, indexEnd1 is
                // 10 and indexEnd2 is 12, giving colour "#f00", linkText "Go", url "u", oldStr
                // "ab" and remainder "c".
                String color = remindTex.substring(indexStart + start, indexStart2);
                String linkText = remindTex.substring(indexStart2 + start, indexEnd1);
                String url = remindTex.substring(indexEnd1 + end, indexEnd2);
                int oldLen = sbuider.length();
                String oldStr = remindTex.substring(0, indexStart);
                remindTex = remindTex.substring(indexEnd2 + end, remindTex.length());
                sbuider.append(oldStr).append(linkText);
                boolean hideUnderline = TextUtils.isEmpty(url);
                // The span covers only linkText, offset past everything already appended; in the
                // example it spans 2 to 4 of "abGo".
                spans.add(new MySpanBean(new TextViewUtilsUrlSpan(url, color, hideUnderline), oldLen + oldStr.length(), oldLen + oldStr.length() + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE));
                indexEnd = remindTex.indexOf("{");
                // The last brace-free remainder is appended here, giving "abGoc" in the example;
                // otherwise the next pass handles it.
                if (indexEnd == -1) {
                    sbuider.append(remindTex);
                }
            }
            for (int i = 0; i < spans.size(); i++) {
                MySpanBean bean = spans.get(i);
                sbuider.setSpan(bean.span, bean.start, bean.end, bean.flags);
            }
            return sbuider;
        } catch (Exception ex) {
            // 解析失败时返回原文本
        }
        // Reached only after an exception, and discards any partial output in favour of the
        // unlinked original text.
        return new SpannableStringBuilder(text);
    }
}
