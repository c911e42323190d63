/*
 * A DinamicX widget node in which each overridden hook first asks InstrumentAPI.support whether
 * $surgeonFlag accepts that hook's key string. If it does, the hook passes itself and its
 * arguments to surgeon$dispatch and skips its own body; otherwise it falls through to the
 * DXWidgetNode default. The nested Builder and the node's own build both produce fresh instances
 * with no data. The class's own state, incentiveData, is set only by onClone, which copies it from
 * a node of the same class.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel;

import android.content.Context;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXZenvelixBuyIncentiveInfoWidgetNode extends DXWidgetNode {

    /**
     * Static, so a single value decides the routing of every hook on every instance; each hook
     * reads it into a local once and uses that local for both the check and the dispatch.
     */
    private static transient /* synthetic */ ISurgeon $surgeonFlag;
    /**
     * Copied by reference in onClone, so a clone and its source end up sharing the same object.
     */
    private Object incentiveData;

    /**
     * Returns a new, empty node on every call; builderParams is not read by the local body.
     */
    @Override
    public DXWidgetNode build(Object builderParams) {
        // The dispatch array always puts this first, then the hook's own arguments in declaration
        // order.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (DXWidgetNode) iSurgeon.surgeon$dispatch("1", new Object[]{this, builderParams});
        }
        return new DXZenvelixBuyIncentiveInfoWidgetNode();
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    protected void onBindEvent(Context context, View view, long j) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            // The primitive timestamp is boxed as a Long so it fits in the Object array.
            iSurgeon.surgeon$dispatch("5", new Object[]{this, context, view, new Long(j)});
            return;
        }
        super.onBindEvent(context, view, j);
    }

    @Override
    public void onClone(DXWidgetNode dXWidgetNode, boolean deepClone) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, dXWidgetNode, new Boolean(deepClone)});
        } else if (dXWidgetNode != null && (dXWidgetNode instanceof DXZenvelixBuyIncentiveInfoWidgetNode)) {
            // The base state is copied first, then the one field this subclass adds.
            super.onClone(dXWidgetNode, deepClone);
            this.incentiveData = ((DXZenvelixBuyIncentiveInfoWidgetNode) dXWidgetNode).incentiveData;
        }
    }

    @Override
    protected View onCreateView(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (View) iSurgeon.surgeon$dispatch("3", new Object[]{this, context});
        }
        return super.onCreateView(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            // All five layout values are boxed, in the same order as the parameters.
            iSurgeon.surgeon$dispatch("7", new Object[]{this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, context, view});
            return;
        }
        super.onRenderView(context, view);
    }

    /**
     * The Builder has its own $surgeonFlag, separate from the node's, so the node's flag never
     * redirects this build even though both use key "1".
     */
    public static class Builder implements IDXBuilderWidgetNode {
        private static transient /* synthetic */ ISurgeon $surgeonFlag;

        @Override
        public DXWidgetNode build(Object builderParams) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (DXWidgetNode) iSurgeon.surgeon$dispatch("1", new Object[]{this, builderParams});
            }
            return new DXZenvelixBuyIncentiveInfoWidgetNode();
        }
    }
}
