/*
 * Builds styled text from markup in which each link segment is written {color{text}url}.
 * buildLinkText strips the markup, records a TextViewUtilsUrlSpan for each segment and applies
 * them all to the result. The span colours its text from the segment's colour string and drops the
 * underline when the url is empty. On click, it opens the url in the act_webview page from the
 * topmost activity. Each method first lets the instrumentation hook handle the call when it
 * supports that method's index.
 */
package com.taobao.trip.train.utils;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.router.NavHelper;

import mivevan.android.context.RunningPageStack;

import java.util.ArrayList;
import java.util.List;
import android.view.ViewTreeObserver;

public class TextViewUtils
{
    private static transient ISurgeon $surgeonFlag;

    public interface OnDefaultValueNullEvent
    {
    }

    /**
     * Holds a span with its range and flags, so it can be set on the builder after all text has
     * been appended.
     */
    public static class MySpanBean
    {
        public CharacterStyle span;
        public int start;
        public int end;
        public int flags;

        public MySpanBean(CharacterStyle span, int start, int end, int flags)
        {
            this.span = span;
            this.start = start;
            this.end = end;
            this.flags = flags;
        }
    }

    /**
     * Example: ab{#FF0000{Go}u}cd gives aHeadIdx 2, bHeadIdx 10, aEndIdx 13 and bEndIdx 15, which
     * yields colour #FF0000, text Go and url u. The prefix ab is appended, the span covers 2 to 4,
     * and the leftover cd is appended, producing abGocd. Any exception returns the input as plain
     * text.
     */
    @Deprecated
    /**
     * 构建文本超链模型
     * 注意: 不需要{}强行推广的请不要使用此方法
     * @param wholeText 原始字符串
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder buildLinkText(String wholeText){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (SpannableStringBuilder) surgeon.surgeon$dispatch("10", new Object[]{wholeText});
        }
        
        try {
            // Null, empty or brace-free input is returned without styling.
            if(TextUtils.isEmpty(wholeText) || !wholeText.contains("{"))
                return new SpannableStringBuilder(wholeText);
            
            
            String pureText = null;
            String colorStr = null;
            String strTemp = wholeText;

            int aHeadIdx = -1;          // 第1个{的索引
            int aEndIdx = -1;           // 第2个{之后第1个}的索引
            int bHeadIdx = -1;          // 第2个{的索引
            int bEndIdx = -1;           // 第2个}的索引
            int nGecko = 0;             // 剩余部分中下一个{的索引
            int cursor = 0;             // 游标
            int startPosition = 0;

            String urlStr = "";

            boolean needUnderline = false;

            List<MySpanBean> allSpan = new ArrayList<TextViewUtils.MySpanBean>();
            SpannableStringBuilder result = new SpannableStringBuilder();

            // 每段链接格式为: {颜色{显示文本}url}，url为空时不显示下划线
            while(nGecko != -1){
                // Each search starts after the previous index, so a segment needs two opening
                // braces followed by two closing braces, in that order.
                aHeadIdx = strTemp.indexOf("{");
                bHeadIdx = strTemp.indexOf("{", aHeadIdx + 1);
                aEndIdx = strTemp.indexOf("}", bHeadIdx + 1);
                bEndIdx = strTemp.indexOf("}", aEndIdx + 1);

                if(bHeadIdx <= 0 || aHeadIdx < 0 || aEndIdx <= 0 || bEndIdx <= 0){
                    // 剩余部分不符合格式，原样追加
                    result.append(strTemp);
                    break;
                }

                colorStr = strTemp.substring(aHeadIdx + 1, bHeadIdx);
                pureText = strTemp.substring(bHeadIdx + 1, aEndIdx);
                urlStr = strTemp.substring(aEndIdx + 1, bEndIdx);
                // i is the length of the text already built. Span offsets are therefore i plus the
                // prefix length, which places them in the output rather than in the remaining
                // input.
                int i = result.length();
                String prefix = strTemp.substring(0, aHeadIdx);
                startPosition = prefix.length();
                cursor = bEndIdx + 1;
                // Drops everything up to and including the segment's final closing brace, so the
                // next pass searches only the rest of the input.
                strTemp = strTemp.substring(cursor, strTemp.length());
                result.append(prefix);
                result.append(pureText);
                needUnderline = TextUtils.isEmpty(urlStr);  // 如果为空，默认不高亮
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at either
                // edge does not join the link.
                allSpan.add(new MySpanBean(new TextViewUtilsUrlSpan(urlStr, colorStr, needUnderline), i + startPosition, startPosition + i + pureText.length(), 33));
                // The loop ends when no opening brace is left. A well-formed tail is appended
                // here, while a malformed tail is appended by the break above.
                nGecko = strTemp.indexOf("{");
                if(nGecko == -1){
                    result.append(strTemp);
                }
            }

            for(int i = 0; i < allSpan.size(); i++){
                MySpanBean span = allSpan.get(i);
                result.setSpan(span.span, span.start, span.end, span.flags);
            }
            
            return result;
        } catch (Exception e) {
            return new SpannableStringBuilder(wholeText);
        }
    }

    public static class TextViewUtilsUrlSpan extends ClickableSpan
    {
        private static transient ISurgeon $surgeonFlag;

        private String url;
        private String color;
        /**
         * buildLinkText passes true here when the url is empty.
         */
        private boolean noUnderline;

        public TextViewUtilsUrlSpan(String url, String color, boolean noUnderline)
        {
            super();
            this.url = url;
            this.color = color;
            this.noUnderline = noUnderline;
        }

        @Override
        public void onClick(@NonNull View widget)
        {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1"))
            {
                surgeon.surgeon$dispatch("1", new Object[]{this, widget});
                return;
            }
            // Clicking a segment whose url is empty does nothing.
            if (!TextUtils.isEmpty(url))
            {
            	if(!TextUtils.isEmpty(this.url))
            	{
            		Bundle bundle = new Bundle();
            		bundle.putString("url", url);
            		// Opens the act_webview page from whichever activity RunningPageStack reports
            		// as topmost, passing the url under the key url.
            		NavHelper.openPage(RunningPageStack.getTopActivity(), "act_webview", bundle);
            	}            
            }

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds)
        {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2"))
            {
                surgeon.surgeon$dispatch("2", new Object[]{this, ds});
                return;
            }
            try
            {
                // An unparseable colour string is printed, and the paint's existing link colour is
                // kept.
                int targetColor = Color.parseColor(color);
                ds.linkColor = targetColor;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // ClickableSpan's default drawing applies linkColor and turns the underline on, so the
            // underline can only be removed after this call.
            super.updateDrawState(ds);
            if (noUnderline)
            {
                ds.setUnderlineText(false);
            }
        }
    }

    private static class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onGlobalLayout() {
            ISurgeon $surgeonFlag = LayoutListener.$surgeonFlag;
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            throw null;
        }
    }
}
