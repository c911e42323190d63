/*
 * DinamicX text widget that renders an HTML string into a TextView and makes its links open an
 * in-app web page. Attribute setters capture the markup, color, gravity and a size string, and
 * onClone copies them to another node. onRenderView first lets the base text widget render, then
 * replaces the text with the parsed HTML and applies size, color, gravity and link handling. The
 * base text attribute is given a tag-stripped copy of the HTML, while this node keeps the markup
 * for rendering.
 */
package com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.view.dxfhtmltextview;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.ultron.trade.utils.ColorUtils;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.widget.DXTextViewWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.common.app.router.NavHelper;
import com.tmall.wireless.tangram.util.LogUtils;

/**
 * 自定义 HtmlTextView
 * 支持 html 文本、字号、文字颜色和对齐方式（right / center / left）
 */
public class DXFHtmlTextViewWidgetNode extends DXTextViewWidgetNode {
    /**
     * Stored from onSetIntAttribute for one key and copied on clone.
     */
    private int intAttribute;
    private String htmlText;//正文展示内容
    private String textSize; //带 "np" 后缀的字号
    private String textColor;
    /**
     * Matched case-insensitively against right, center and left; any other value leaves the
     * gravity the base render set.
     */
    private String gravity;
    @Override
    public DXWidgetNode build(Object o) {
        // Returns a new empty node; its attributes arrive later through the setters or onClone.
        return new DXFHtmlTextViewWidgetNode();
    }

    /**
     * onBindEvent, onCreateView and onMeasure only delegate to the base text widget.
     */
    @Override
    protected void onBindEvent(Context context, View view, long l) {
        super.onBindEvent(context, view, l);
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        // A source of any other type returns before super.onClone, so neither base nor local
        // attributes are copied.
        if(dxWidgetNode == null || !(dxWidgetNode instanceof  DXFHtmlTextViewWidgetNode)){
            return;
        }
        super.onClone(dxWidgetNode, b);
        // Each local field must be copied here; a field added to the class but missed here would
        // be lost on clone.
        DXFHtmlTextViewWidgetNode dxfHtmlTextViewWidgetNode = (DXFHtmlTextViewWidgetNode) dxWidgetNode;
        this.intAttribute = dxfHtmlTextViewWidgetNode.intAttribute;
        this.htmlText = dxfHtmlTextViewWidgetNode.htmlText;
        this.textColor = dxfHtmlTextViewWidgetNode.textColor;
        this.gravity = dxfHtmlTextViewWidgetNode.gravity;
        this.textSize = dxfHtmlTextViewWidgetNode.textSize;
    }

    @Override
    protected View onCreateView(Context context) {
        return super.onCreateView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        // The base render runs first, so the text it set is overwritten below by the parsed HTML.
        super.onRenderView(context, view);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;

           try {

               Spanned spanned = Html.fromHtml(htmlText);
               textView.setText(spanned);


               // The size string carries an "np" suffix, which is stripped before the number is
               // applied as dp, so "14np" gives 14dp. A missing size keeps the base one; a value that does not
               // parse throws, and color, gravity and links are then left unapplied.
               if (textSize != null) {
                   textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(textSize.replace("np", "")));
               }
               // The color string goes to ColorUtils together with a black resource color.
               textView.setTextColor(
                       ColorUtils.c(textColor, ContextCompat.getColor(context, R.color.black_300))
               );

               // Right and left also center vertically, while center centers on both axes.
               if ("right".equalsIgnoreCase(gravity)) {
                   textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
               } else if ("center".equalsIgnoreCase(gravity)) {
                   textView.setGravity(Gravity.CENTER);
               } else if ("left".equalsIgnoreCase(gravity)) {
                   textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
               }

               // Needed for ClickableSpan.onClick to fire on touch; without it the links would
               // show but not respond.
               textView.setMovementMethod(LinkMovementMethod.getInstance());
               CharSequence text = textView.getText();
               // Only Spannable text has its links replaced; otherwise the text stays as parsed.
               if (text instanceof Spannable) {
                   int end = text.length();
                   Spannable sp = (Spannable) textView.getText();
                   URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                   // The copy keeps the characters but clearSpans drops every span on it, HTML
                   // styling included, so the result carries only the click spans added below.
                   SpannableStringBuilder style = new SpannableStringBuilder(text);
                   style.clearSpans();//should clear old spans
                   for (URLSpan url : urls) {
                       // Each URLSpan is swapped for a MyClickSpan over the same start and end, so
                       // a tap opens the in-app web page with that URL.
                       MyClickSpan myURLSpan = new MyClickSpan(url.getURL(), context);
                       style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                   }
                   textView.setText(style);
               }
           }catch (Exception e){
               // Any failure, including a size that does not parse, is only logged; the view keeps
               // whatever was applied before the exception.
               LogUtils.a("DXFHtmlTextViewWidgetNode",e.getMessage());
           }
        }
    }

    @Override
    public void onSetIntAttribute(long l, int i) {
        // This key is stored locally and still passed to the base class; every other key goes only
        // to the base.
        if(l == 4685059187929305417L){
            super.onSetIntAttribute(4685059187929305417L, i);
            intAttribute = i;
        }else {
            super.onSetIntAttribute(l,i);
        }
    }


    @Override
    protected void onSetStringAttribute(long l, String s) {
        // For this key the HTML is parsed through a throwaway TextView to get plain text for the
        // base class, while the raw markup is kept for onRenderView. For example, "<b>Hi</b>"
        // gives the base "Hi".
        if (l == 38178040921L) {
            TextView textView = new TextView(DinamicXEngine.getApplicationContext());
            Spanned spanned = Html.fromHtml(s);
            textView.setText(spanned);
            super.onSetStringAttribute(38178040921L, textView.getText().toString()); //设置text 通用属性

            htmlText = s; //设置htmltext_property
        } else if(l==5737767606580872653L){
            textColor = s;
        }else if(l==-1564827143683948874L){
            gravity = s;
        }else if(l==6751005219504497256L){
            textSize = s;
        }
        else {
            super.onSetStringAttribute(l, s);
        }
    }


    /**
     * 定义Html的默认Builder
     */
    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object tag) {
            // Builder registered with the ViewManager; each call yields a new empty node.
            return new DXFHtmlTextViewWidgetNode();
        }
    }


    /**
     * 定义url的点击效果
     */
    public class MyClickSpan extends ClickableSpan {
        /**
         * Link target for one URL, with the context used later to open the page.
         */
        private String url;
        private Context context;

        MyClickSpan(String url, Context context) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // Opens the page registered as act_webview, passing the link under the bundle key
            // "url".
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            NavHelper.openPage(context, "act_webview", bundle);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the base link styling, then removes the underline and sets a fixed hex color.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(ColorUtils.c("#149AA8", 0));
        }
    }

}
