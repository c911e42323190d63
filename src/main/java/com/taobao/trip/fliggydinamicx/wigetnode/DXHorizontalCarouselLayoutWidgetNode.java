/*
 * Turns template attributes into a HorizontalCarouselLayout view inside the DinamicX widget tree.
 * The attribute setters store a list of items, an indicator position, an indicator style and a
 * small-mode offset on the node. onRenderView later pushes the style, position and items into the
 * view that onCreateView made. onClone copies that state from one node to another, and
 * getDefaultValueForIntAttr supplies the indicator defaults. Every method first checks a static
 * ISurgeon hook. When InstrumentAPI accepts the method's key, the whole call goes to
 * surgeon$dispatch and the method's own body does not run.
 */
package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.trip.fliggydinamicx.view.HorizontalCarouselLayout;

import mivevan.android.context.StaticContext;

public class DXHorizontalCarouselLayoutWidgetNode extends DXWidgetNode {

    /**
     * Read at the start of each instance method, each of which uses its own string key. When
     * InstrumentAPI.support rejects the hook for that key, the method runs its own code. The
     * Builder keeps a separate hook of its own.
     */
    private static transient ISurgeon $surgeonFlag;
    
    public static class Builder implements IDXBuilderWidgetNode {

        private static transient ISurgeon $surgeonFlag;
        
        /**
         * Creates a fresh node on each call and ignores the argument o unless the call is handed
         * to the hook.
         */
        @Override
        public DXWidgetNode build(Object o) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (DXWidgetNode) surgeon.surgeon$dispatch("1", new Object[]{this, o});
            }
            return new DXHorizontalCarouselLayoutWidgetNode();
        }
    }
    /**
     * Returns a new, empty node with no attribute state carried over; copying state is left to
     * onClone.
     */
    @Override
    public DXWidgetNode build(Object o) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DXWidgetNode) surgeon.surgeon$dispatch("1", new Object[]{this, o});
        }
        return new DXHorizontalCarouselLayoutWidgetNode();
    }
    
    @Override
    protected void onBindEvent(@NonNull Context context, @NonNull View view, long eventId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, context, view, eventId});

            return ;
        }
        super.onBindEvent(context, view, eventId);

    }
    
    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, dxWidgetNode, b});

            return ;
        }
        // A null source, or a source of another node type, is ignored entirely, so even the
        // base-class state is not cloned.
        if (null == dxWidgetNode || !(dxWidgetNode instanceof DXHorizontalCarouselLayoutWidgetNode)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        DXHorizontalCarouselLayoutWidgetNode dxHorizontalCarouselLayoutWidgetNode = (DXHorizontalCarouselLayoutWidgetNode) dxWidgetNode;
        // The items array is shared by reference with the source node, so a change to it shows up
        // in both. smallModeOffsetAp is static and needs no copy.
        this.items = dxHorizontalCarouselLayoutWidgetNode.items;
        this.smallModeOffset = dxHorizontalCarouselLayoutWidgetNode.smallModeOffset;
        this.indicatorPosition = dxHorizontalCarouselLayoutWidgetNode.indicatorPosition;
        this.indicatorStyle = dxHorizontalCarouselLayoutWidgetNode.indicatorStyle;
    }
    
    @NonNull
    @Override
    protected View onCreateView(@NonNull Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (View) surgeon.surgeon$dispatch("2", new Object[]{this, context});
        }
        // The view type made here must match the instanceof check in onRenderView; otherwise
        // rendering does nothing.
        return new HorizontalCarouselLayout(context);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, widthMeasureSpec, heightMeasureSpec});

            return ;
        }
        // Only EXACTLY specs contribute a size, and any other mode gives 0 for that side. For
        // example, width EXACTLY 750 with height AT_MOST 400 measures as 750 by 0.
        int widthMode = DXMeasureSpec.getMode(widthMeasureSpec);
        int heightMode = DXMeasureSpec.getMode(heightMeasureSpec);
        boolean widthExactly = widthMode == View.MeasureSpec.EXACTLY;
        boolean heightExactly = heightMode == View.MeasureSpec.EXACTLY;
        
        int measuredWidth = widthExactly ? DXMeasureSpec.getSize(widthMeasureSpec) : 0;
        int measuredHeight = heightExactly ? DXMeasureSpec.getSize(heightMeasureSpec) : 0;
        
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
    
    @Override
    protected void onRenderView(@NonNull Context context, @NonNull View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, context, view});

            return ;
        }
        // A view of any other type is left untouched.
        if (view != null && view instanceof HorizontalCarouselLayout) {
            HorizontalCarouselLayout carouselLayout = (HorizontalCarouselLayout) view;
            // Each setter below can be patched on its own
            ISurgeon styleSurgeon = $surgeonFlag;
            // The indicator style is applied first, then the position, then the items. Each step
            // reads the hook again under its own key (6, 5, then 7), so a dispatched step replaces
            // only that one setter.
            if (InstrumentAPI.support(styleSurgeon, "6")) {
                styleSurgeon.surgeon$dispatch("6", new Object[]{this, carouselLayout, indicatorStyle});
            } else {
                carouselLayout.setIndicatorStyle(indicatorStyle);
            }
            ISurgeon positionSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(positionSurgeon, "5")) {
                positionSurgeon.surgeon$dispatch("5", new Object[]{this, carouselLayout, indicatorPosition});
            } else {
                carouselLayout.setIndicatorPosition(indicatorPosition);
            }
            ISurgeon dataSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(dataSurgeon, "7")) {
                dataSurgeon.surgeon$dispatch("7", new Object[]{this, carouselLayout, items});
            } else {
                // items stays null if the list attribute was never set, and the view receives it
                // as it is.
                carouselLayout.setData(items);
            }
        }
    }
    
    @Override
    protected void onSetListAttribute(long attrId, JSONArray value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, attrId, value});

            return ;
        }
        // Only this one list attribute id is handled here; every other id goes to the base class.
        if (attrId == 2034718913754788926L) {
            this.items = value;
        } else {
            super.onSetListAttribute(attrId, value);
        }
    }
    
    @Override
    protected void onSetIntAttribute(long attrId, int value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, attrId, value});

            return ;
        }
        // Three int attribute ids map to fields, and any other id is passed on to the base class.
        if (attrId == 6465603590613765923L) {
            this.indicatorPosition = value;
        } else if (attrId == -5150271304176618020L) {
            this.indicatorStyle = value;
        } else if (attrId == 4671953420420843796L) {
            this.smallModeOffset = value;
            // Besides storing the raw value, the offset is converted with px2ap using the
            // application-wide StaticContext and written to the static field. So the node that
            // most recently received this attribute sets the value seen by every instance.
            smallModeOffsetAp = DXScreenTool.px2ap(StaticContext.getContext(), smallModeOffset);
        } else {
            super.onSetIntAttribute(attrId, value);
        }
    }
    
    @Override
    public int getDefaultValueForIntAttr(long attrId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Integer) surgeon.surgeon$dispatch("14", new Object[]{this, attrId});
        }
        // These defaults, 1 for position and 0 for style, match the field initialisers below, so
        // an unset attribute and a fresh node agree.
        if (attrId == 6465603590613765923L) {
            return 1;
        } else if (attrId == -5150271304176618020L) {
            return 0;
        }
        return super.getDefaultValueForIntAttr(attrId);
    }
    
    @Override
    public void onBeforeBindChildData() {
        ISurgeon surgeon = $surgeonFlag;
        // When the hook takes the call, the base-class preparation is skipped through the else
        // branch instead of an early return.
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this});

        } else {
            super.onBeforeBindChildData();
        }
    }
    
    private JSONArray items;
    
    private int smallModeOffset;
    
    // Last small-mode offset converted to ap units, shared by all instances
    public static int smallModeOffsetAp;
    
    private int indicatorPosition = 1;
    
    private int indicatorStyle = 0;
    
    /**
     * Passes the raw smallModeOffset as stored, not the converted ap value, to the view.
     */
    protected void applySmallModeOffset(HorizontalCarouselLayout carouselLayout) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, carouselLayout});

            return ;
        }
        carouselLayout.setSmallModeOffset(this.smallModeOffset);
    }
}
