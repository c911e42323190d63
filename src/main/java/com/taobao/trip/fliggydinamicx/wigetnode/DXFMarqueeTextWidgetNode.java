package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * Widget node for a single line of text that scrolls sideways without end when it is longer than
 * the node.
 */
public class DXFMarqueeTextWidgetNode extends DXWidgetNode {

    static final long TEXT = 38178040921L;
    static final long TEXT_COLOR = 5737767606580872653L;
    static final long TEXT_SIZE = 6751005219504497256L;

    private String text;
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
        TextView textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setHorizontallyScrolling(true);
        return textView;
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        TextView textView = (TextView) view;
        textView.setText(text);
        textView.setTextColor(textColor);
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // A marquee only runs on a selected view.
        textView.setSelected(true);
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
