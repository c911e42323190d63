/*
 * Backs a DinamicX node that shows a DestIndicatorLayout2024 inside an InnerScrollableFrameLayout.
 * The engine sets a list attribute and a string attribute by numeric key; onSetListAttribute and
 * onSetStringAttribute store them in dataList and styleName, and onClone carries both over from an
 * older node of this class. onCreateView builds the wrapper with the indicator as its child, and
 * onRenderView finds that child again, refreshes its container engine and hands it dataList. Each
 * method first checks $surgeonFlag and, where InstrumentAPI supports that method's key, delegates
 * the call to surgeon$dispatch.
 */
package com.taobao.trip.home.dinamicx.jim.widgets;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dxcontainer.DXContainerUserContext;
import com.taobao.trip.fliggydinamicx.view.InnerScrollableFrameLayout;
import com.taobao.trip.home.innertab.destination.gyl.tablayout.DestIndicatorLayout2024;

public class DXZenvelixIndicatorLayout2024WidgetNode extends DXWidgetNode {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set by onSetListAttribute or onClone and read in onRenderView; the field holds the reference
     * it was given, not a copy.
     */
    private JSONArray dataList;
    /**
     * Set by onSetStringAttribute or onClone; the local render path passes only the list to the
     * indicator, and just the dispatch under key "5" receives this value.
     */
    private String styleName;

    public static class Builder implements IDXBuilderWidgetNode {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public DXWidgetNode build(Object tag) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (DXWidgetNode) surgeon.surgeon$dispatch("1", new Object[]{this, tag});
            }
            return new DXZenvelixIndicatorLayout2024WidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DXWidgetNode) surgeon.surgeon$dispatch("1", new Object[]{this, tag});
        }
        return new DXZenvelixIndicatorLayout2024WidgetNode();
    }

    @Override
    protected void onBindEvent(Context context, View view, long eventId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, context, view, Long.valueOf(eventId)});
            return;
        }
        // With no patch for key "6", binding is left entirely to the base class.
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onClone(DXWidgetNode oldWidgetNode, boolean isClone) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, oldWidgetNode, Boolean.valueOf(isClone)});
        } else if (oldWidgetNode != null && (oldWidgetNode instanceof DXZenvelixIndicatorLayout2024WidgetNode)) {
            super.onClone(oldWidgetNode, isClone);
            this.dataList = ((DXZenvelixIndicatorLayout2024WidgetNode) oldWidgetNode).dataList;
            this.styleName = ((DXZenvelixIndicatorLayout2024WidgetNode) oldWidgetNode).styleName;
        }
    }

    @Override
    protected View onCreateView(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (View) surgeon.surgeon$dispatch("3", new Object[]{this, context});
        }
        // The user context is cast to DXContainerUserContext, and its weak engine reference is
        // read here at creation and again on every render.
        DXContainerUserContext userContext = (DXContainerUserContext) getDXRuntimeContext().getUserContext();
        DestIndicatorLayout2024 destIndicatorLayout2024 = new DestIndicatorLayout2024(context);
        destIndicatorLayout2024.setContainerEngine(userContext.engineWeakReference.get());
        // The indicator is added as the wrapper's first child, which onRenderView relies on when
        // it reads child 0.
        InnerScrollableFrameLayout innerScrollableFrameLayout = new InnerScrollableFrameLayout(context);
        innerScrollableFrameLayout.addView(destIndicatorLayout2024);
        return innerScrollableFrameLayout;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(widthSpec), Integer.valueOf(heightSpec)});
            return;
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, context, view});
        } else if (view instanceof InnerScrollableFrameLayout) {
            InnerScrollableFrameLayout innerScrollableFrameLayout = (InnerScrollableFrameLayout) view;
            // Rendering does nothing unless the view is the wrapper from onCreateView and its
            // first child is still a DestIndicatorLayout2024.
            if (innerScrollableFrameLayout.getChildCount() > 0) {
                View childAt = innerScrollableFrameLayout.getChildAt(0);
                if (childAt instanceof DestIndicatorLayout2024) {
                    DXContainerUserContext userContext = (DXContainerUserContext) getDXRuntimeContext().getUserContext();
                    DestIndicatorLayout2024 destIndicatorLayout2024 = (DestIndicatorLayout2024) childAt;
                    destIndicatorLayout2024.setContainerEngine(userContext.engineWeakReference.get());
                    JSONArray data = this.dataList;
                    String style = this.styleName;
                    ISurgeon dataSurgeon = $surgeonFlag;
                    // A second check, under key "5", can replace only the data step, and it runs
                    // after the container engine has already been set.
                    if (InstrumentAPI.support(dataSurgeon, "5")) {
                        dataSurgeon.surgeon$dispatch("5", new Object[]{this, destIndicatorLayout2024, data, style});
                        return;
                    }
                    destIndicatorLayout2024.setData(data);
                }
            }
        }
    }

    @Override
    protected void onSetListAttribute(long attributeKey, JSONArray value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, Long.valueOf(attributeKey), value});
        } else if (attributeKey == 33556442494L) {
            this.dataList = value;
        } else {
            super.onSetListAttribute(attributeKey, value);
        }
    }

    @Override
    protected void onSetStringAttribute(long attributeKey, String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, Long.valueOf(attributeKey), value});
        } else if (attributeKey == -5150988067846929490L) {
            this.styleName = value;
        } else {
            super.onSetStringAttribute(attributeKey, value);
        }
    }
}
