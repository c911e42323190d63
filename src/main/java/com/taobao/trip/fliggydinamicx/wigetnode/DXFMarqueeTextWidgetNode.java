/*
 * Shows one line of text in a marquee view that scrolls when the text is too long, with colour and
 * size taken from template attributes. The setters store the values and onClone copies them into a
 * cloned node. onRenderView then pushes them onto the view made in onCreateView.
 */
package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.crossbusiness.train.crossUi.SingleLineMarqueeView;

/**
 * Widget node for a single line of text that scrolls sideways without end when it is longer than
 * the node; its view is a SingleLineMarqueeView with the marquee on.
 */
public class DXFMarqueeTextWidgetNode extends DXWidgetNode {

    /**
     * These are fixed numeric attribute ids. TEXT_COLOR and TEXT_SIZE share their values with the
     * other text nodes here.
     */
    static final long TEXT = 38178040921L;
    static final long TEXT_COLOR = 5737767606580872653L;
    static final long TEXT_SIZE = 6751005219504497256L;

    private String text;
    /**
     * This is the colour used when the template sets none. A textSize of 0 keeps the view's own
     * size.
     */
    private int textColor = 0xFF333333;
    private int textSize;

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXFMarqueeTextWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXFMarqueeTextWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        // Only a node of this class is copied from; any other is skipped, base fields included.
        if (!(dxWidgetNode instanceof DXFMarqueeTextWidgetNode)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        DXFMarqueeTextWidgetNode other = (DXFMarqueeTextWidgetNode) dxWidgetNode;
        this.text = other.text;
        this.textColor = other.textColor;
        this.textSize = other.textSize;
    }

    @Override
    protected View onCreateView(Context context) {
        SingleLineMarqueeView textView = new SingleLineMarqueeView(context);
        // Marquee mode is set once here and onRenderView never touches it; it changes only text,
        // colour and size.
        textView.setMarquee(true);
        return textView;
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        SingleLineMarqueeView textView = (SingleLineMarqueeView) view;
        textView.setText(text);
        textView.setTextColor(textColor);
        // Only a positive size is applied, read as raw pixels. A size of 0 leaves whatever size
        // the view had.
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    protected void onSetIntAttribute(long attrId, int value) {
        if (attrId == TEXT_COLOR) {
            this.textColor = value;
        } else if (attrId == TEXT_SIZE) {
            this.textSize = value;
        } else {
            super.onSetIntAttribute(attrId, value);
        }
    }

    @Override
    protected void onSetStringAttribute(long attrId, String value) {
        if (attrId == TEXT) {
            this.text = value;
        } else {
            super.onSetStringAttribute(attrId, value);
        }
    }
}
