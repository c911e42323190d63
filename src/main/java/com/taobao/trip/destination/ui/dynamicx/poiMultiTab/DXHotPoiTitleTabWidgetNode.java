/*
 * A template widget node that displays a natively built multi-tab view instead of a view drawn by
 * the template. It stores the two tab lists it receives as list attributes. Rather than creating
 * its own view, it borrows the component registered under MULTI_POI in the current container,
 * first detaching it from any earlier parent. During measure, while the component reports that no
 * data is loaded, the node hands it the node itself and both tab lists. It then measures the
 * component's view and adopts that size. With no container or component, it falls back to an empty
 * view and default measuring.
 */
package com.taobao.trip.destination.ui.dynamicx.poiMultiTab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.destination.ui.dynamicx.DXContainerGroup;
import com.taobao.trip.destination.ui.dynamicx.DXWidgetViewContainer;
import com.taobao.trip.destination.ui.dynamicx.ViewComponent;

public class DXHotPoiTitleTabWidgetNode extends DXWidgetNode {

    /**
     * Raw tab arrays from the template. Clones share them by reference, and they are passed on to
     * the component during measure.
     */
    private JSONArray firstTabData;
    private JSONArray secondTabData;

    public static class Builder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object tag) {
            return new DXHotPoiTitleTabWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object tag) {
        // Returns a new, empty node, just as the Builder does; attribute data arrives later
        // through onSetListAttribute.
        return new DXHotPoiTitleTabWidgetNode();
    }

    @Override
    protected void onBindEvent(Context context, View view, long eventType) {
        super.onBindEvent(context, view, eventType);
    }

    @Override
    public void onClone(DXWidgetNode widget, boolean isClone) {
        // Only a node of this same type is copied; for any other widget even the base clone step
        // is skipped. The tab arrays are shared, not duplicated.
        if (widget != null && widget instanceof DXHotPoiTitleTabWidgetNode) {
            super.onClone(widget, isClone);
            DXHotPoiTitleTabWidgetNode titleTabWidgetNode = (DXHotPoiTitleTabWidgetNode) widget;
            this.firstTabData = titleTabWidgetNode.firstTabData;
            this.secondTabData = titleTabWidgetNode.secondTabData;
        }
    }

    @Override
    protected View onCreateView(Context context) {
        DXWidgetViewContainer container = DXContainerGroup.getInstance().getCurrentContainer();
        ViewComponent component = null;
        if (container != null) {
            component = container.getComponent("MULTI_POI");
            // the shared view may still be attached to a previous parent
            if (component != null && component.getView().getParent() != null) {
                ((ViewGroup) component.getView().getParent()).removeView(component.getView());
            }
        }
        // A plain empty View lets rendering continue when no container or MULTI_POI component is
        // available.
        if (component == null) {
            return new View(context);
        }
        return component.getView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DXWidgetViewContainer container = DXContainerGroup.getInstance().getCurrentContainer();
        ViewComponent component = null;
        if (container != null) {
            component = container.getComponent("MULTI_POI");
        }
        if (component != null) {
            // A component of another type gets default measuring, the same as if it were absent.
            if (component instanceof PoiMultiTabComponent) {
                // Data is fed only while the component has none loaded, so once data is loaded,
                // later measure passes leave the component's tabs alone.
                if (!((PoiMultiTabComponent) component).isDataLoaded()) {
                    ((PoiMultiTabComponent) component).setWidgetNode(this);
                    ((PoiMultiTabComponent) component).setViewData(firstTabData, secondTabData);
                }
                View view = component.getView();
                view.measure(widthMeasureSpec, heightMeasureSpec);
                // The node's size is exactly what the native view measured under the same specs.
                setMeasuredDimension(view.getMeasuredWidth(), view.getMeasuredHeight());
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
    }

    @Override
    protected void onSetListAttribute(long index, JSONArray attrValue) {
        // Attribute keys arrive as precomputed long identifiers. These two select the first and
        // second tab lists, and every other key goes to the base class.
        if (index == -7544656305130056473l) {
            firstTabData = attrValue;
        } else if (index == -7772877475754514372l) {
            secondTabData = attrValue;
        } else {
            super.onSetListAttribute(index, attrValue);
        }
    }

}
