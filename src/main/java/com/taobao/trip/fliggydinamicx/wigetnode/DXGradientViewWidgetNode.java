package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.taobao.android.dinamicx.template.utils.DXHashUtil;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * Widget node that fills its area with a linear gradient from startColor to endColor, left to
 * right (orientation 0) or top to bottom (orientation 1), with rounded corners of cornerRadius px.
 */
public class DXGradientViewWidgetNode extends DXWidgetNode {

    static final long START_COLOR = DXHashUtil.hash("startColor");
    static final long END_COLOR = DXHashUtil.hash("endColor");
    static final long ORIENTATION = DXHashUtil.hash("orientation");
    static final long CORNER_RADIUS = DXHashUtil.hash("cornerRadius");

    private int startColor;
    private int endColor;
    private int orientation;
    private int cornerRadius;

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXGradientViewWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXGradientViewWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        if (!(dxWidgetNode instanceof DXGradientViewWidgetNode)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        DXGradientViewWidgetNode other = (DXGradientViewWidgetNode) dxWidgetNode;
        this.startColor = other.startColor;
        this.endColor = other.endColor;
        this.orientation = other.orientation;
        this.cornerRadius = other.cornerRadius;
    }

    @Override
    protected View onCreateView(Context context) {
        return new View(context);
    }

    GradientDrawable createDrawable() {
        GradientDrawable drawable = new GradientDrawable(orientation == 1
                ? GradientDrawable.Orientation.TOP_BOTTOM : GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        view.setBackground(createDrawable());
    }

    @Override
    protected void onSetIntAttribute(long attrId, int value) {
        if (attrId == START_COLOR) {
            this.startColor = value;
        } else if (attrId == END_COLOR) {
            this.endColor = value;
        } else if (attrId == ORIENTATION) {
            this.orientation = value;
        } else if (attrId == CORNER_RADIUS) {
            this.cornerRadius = value;
        } else {
            super.onSetIntAttribute(attrId, value);
        }
    }
}
