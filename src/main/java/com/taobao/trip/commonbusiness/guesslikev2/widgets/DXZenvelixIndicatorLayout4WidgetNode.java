/*
 * Widget node for DinamicX that builds a ZenvelixIndicatorLayout4 and feeds it a tab list and an
 * indicator image. The attribute setters store the two values in fields, onRenderView hands them
 * to the layout through setData, and onClone copies them to cloned nodes. The view gets its
 * container engine when onCreateView creates it. Each override checks the surgeon flag first and,
 * if the flag supports the method's id, forwards the arguments to it instead of running the local
 * code.
 */
package com.taobao.trip.commonbusiness.guesslikev2.widgets;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.container.adapter.DXCUserContext;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * DinamicX widget node that renders a ZenvelixIndicatorLayout4 from a list attribute and an
 * indicator image attribute.
 */
public class DXZenvelixIndicatorLayout4WidgetNode extends DXWidgetNode {
    /**
     * Key that onSetListAttribute matches to fill data; the INDICATORIMAGE key below is matched by
     * onSetStringAttribute.
     */
    public static final long DXFLIGGYINDICATORLAYOUTNEW_DATA = 33556442494L;
    public static final long DXFLIGGYINDICATORLAYOUTNEW_FLIGGYINDICATORLAYOUTNEW = 283625711817662143L;
    public static final long DXFLIGGYINDICATORLAYOUTNEW_INDICATORIMAGE = -5150988067846929490L;
    private static transient ISurgeon $surgeonFlag = null;
    /**
     * The last list set for the data key, or null if none has been set; clones hold the same array
     * instance.
     */
    private JSONArray data;
    private String indicatorImage;

    /**
     * Registered with the engine as this node's builder; build ignores its argument and returns a
     * new, empty node.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public DXWidgetNode build(Object obj) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (DXWidgetNode) surgeon.surgeon$dispatch("1", new Object[]{this, obj});
            }
            return new DXZenvelixIndicatorLayout4WidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DXWidgetNode) surgeon.surgeon$dispatch("1", new Object[]{this, obj});
        }
        // Works like the Builder: it returns a new node with unset attributes, not a copy of this
        // one.
        return new DXZenvelixIndicatorLayout4WidgetNode();
    }

    @Override
    protected void onBindEvent(Context context, View view, long eventId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, context, view, Long.valueOf(eventId)});
            return;
        }
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onClone(DXWidgetNode widgetNode, boolean deep) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, widgetNode, Boolean.valueOf(deep)});
        } else if (widgetNode != null && (widgetNode instanceof DXZenvelixIndicatorLayout4WidgetNode)) {
            super.onClone(widgetNode, deep);
            DXZenvelixIndicatorLayout4WidgetNode source = (DXZenvelixIndicatorLayout4WidgetNode) widgetNode;
            this.data = source.data;
            this.indicatorImage = source.indicatorImage;
        }
    }

    @Override
    protected View onCreateView(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (View) surgeon.surgeon$dispatch("3", new Object[]{this, context});
        }
        // The engine is held only if the DX runtime was set up with a DXCUserContext; any other
        // user context type throws ClassCastException here.
        DXCUserContext userContext = (DXCUserContext) getDXRuntimeContext().getDxUserContext();
        ZenvelixIndicatorLayout4 zenvelixIndicatorLayout4 = new ZenvelixIndicatorLayout4(context);
        zenvelixIndicatorLayout4.setContainerEngine(userContext.engineWeakReference.get());
        return zenvelixIndicatorLayout4;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, context, view});
        } else if (view instanceof ZenvelixIndicatorLayout4) {
            ZenvelixIndicatorLayout4 layout = (ZenvelixIndicatorLayout4) view;
            JSONArray data = this.data;
            String indicatorImage = this.indicatorImage;
            // A second lookup under id "5" lets the surgeon flag replace only the hand-off to
            // setData.
            ISurgeon dataSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(dataSurgeon, "5")) {
                dataSurgeon.surgeon$dispatch("5", new Object[]{this, layout, data, indicatorImage});
            } else {
                layout.setData(data, indicatorImage);
            }
        }
    }

    @Override
    protected void onSetListAttribute(long key, JSONArray value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, Long.valueOf(key), value});
        } else if (key == DXFLIGGYINDICATORLAYOUTNEW_DATA) {
            this.data = value;
        } else {
            super.onSetListAttribute(key, value);
        }
    }

    @Override
    protected void onSetStringAttribute(long key, String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, Long.valueOf(key), value});
        } else if (key == DXFLIGGYINDICATORLAYOUTNEW_INDICATORIMAGE) {
            this.indicatorImage = value;
        } else {
            super.onSetStringAttribute(key, value);
        }
    }
}
