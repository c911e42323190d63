/*
 * A DinamicX text widget node that renders one string attribute as HTML. All other behaviour is
 * inherited from DXTextViewWidgetNode. Both the nested Builder and build return new instances of
 * this class. The event, measure, render and view-creation overrides only delegate to the
 * superclass. The only changes are a type check in onClone and HTML parsing of the text attribute.
 */
package com.alibaba.android.widget;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXTextViewWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXHaloHtmlViewWidgetNode extends DXTextViewWidgetNode {

    /**
     * The registration factory; build ignores the tag and creates a new node each time.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object tag) {
            return new DXHaloHtmlViewWidgetNode();
        }
    }

    @Override public DXWidgetNode build(Object tag) {
        return new DXHaloHtmlViewWidgetNode();
    }

    @Override public void onClone(DXWidgetNode widgetNode, boolean isClone) {
        // Cloning from a node of any other type, or from null, copies nothing and leaves this node
        // unchanged.
        if (widgetNode == null || !(widgetNode instanceof DXHaloHtmlViewWidgetNode)) {
            return ;
        }
        super.onClone(widgetNode, isClone);
    }

    @Override protected void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
    }

    @Override protected View onCreateView(Context context) {
        return super.onCreateView(context);
    }

    /**
     * 设置 text
     * @param attrId text attr id
     * @param val text value
     */
    @Override protected void onSetStringAttribute(long attrId, String val) {
        // text 属性的 id
        if(attrId == 3234380036921181282L) {
            // Html.fromHtml turns the markup into a styled Spanned, so tags like bold or color
            // show as formatting. Every other string attribute gets the plain text-view handling.
            this.setText(Html.fromHtml(val));
        } else {
            super.onSetStringAttribute(attrId, val);
        }
    }
}
