/*
 * Holds a gradient description string from the template and hands it to a DXGradientView at render
 * time, where it is drawn. This node stores the string as given, copies it on clone, and never
 * parses it itself.
 */
package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.template.utils.DXHashUtil;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.fliggydinamicx.view.DXGradientView;

/**
 * Widget node that fills its area with a gradient; its view is a DXGradientView, given the
 * "gradient" attribute as "direction,color[;alpha],color[;alpha],...".
 */
public class DXGradientViewWidgetNode extends DXWidgetNode {

    /**
     * The key is the framework hash of "gradient"; onSetStringAttribute matches incoming ids
     * against it.
     */
    static final long GRADIENT = DXHashUtil.hash("gradient");

    private String gradient;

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
        // Other node types are ignored, including the base-class copy.
        if (!(dxWidgetNode instanceof DXGradientViewWidgetNode)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        this.gradient = ((DXGradientViewWidgetNode) dxWidgetNode).gradient;
    }

    @Override
    protected View onCreateView(Context context) {
        return new DXGradientView(context);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        // The base render runs first. The gradient string is then passed to the view unchanged,
        // and it is null when the attribute was never set.
        super.onRenderView(context, view);
        ((DXGradientView) view).setData(gradient);
    }

    @Override
    protected void onSetStringAttribute(long attrId, String value) {
        if (attrId == GRADIENT) {
            this.gradient = value;
        } else {
            super.onSetStringAttribute(attrId, value);
        }
    }
}
