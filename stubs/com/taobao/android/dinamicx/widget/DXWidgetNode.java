// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.widget): the base of the engine's view nodes; keeps its measured size, and no engine measures or draws it.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class DXWidgetNode {
    private DXRuntimeContext dxRuntimeContext;
    private int marginLeft;
    private int marginRight;
    private int measuredWidth;
    private int measuredHeight;

    public DXRuntimeContext getDXRuntimeContext() {
        return dxRuntimeContext;
    }

    public Context getContext() {
        return dxRuntimeContext != null ? dxRuntimeContext.getContext() : null;
    }

    /** Hands an event to the template's handlers; no engine dispatches them here. */
    public void postEvent(DXEvent event) {
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMeasuredDimension(int measuredWidth, int measuredHeight) {
        this.measuredWidth = measuredWidth;
        this.measuredHeight = measuredHeight;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    /**
     * Does nothing in this stub, since no engine measures or lays out the tree again; in DinamicX
     * it marks the node for a new measure and layout pass.
     */
    public void requestLayout() {
    }

    public DXWidgetNode build(Object builderParams) {
        return this;
    }

    protected void onBindEvent(Context context, View view, long eventId) {
    }

    public void onClone(DXWidgetNode widgetNode, boolean deepClone) {
    }

    protected View onCreateView(Context context) {
        return null;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    }

    protected void onRenderView(Context context, View view) {
    }

    public int getDefaultValueForIntAttr(long key) {
        return 0;
    }

    protected void onSetIntAttribute(long key, int value) {
    }

    protected void onSetStringAttribute(long key, String value) {
    }

    protected void onSetListAttribute(long key, JSONArray value) {
    }

    protected void onSetMapAttribute(long key, JSONObject value) {
    }

    protected void onSetDoubleAttribute(long key, double value) {
    }

    public void onBeforeBindChildData() {
    }

    /** The engine's measure specs, which have Android's layout. */
    public static class DXMeasureSpec {
        public static int getMode(int measureSpec) {
            return View.MeasureSpec.getMode(measureSpec);
        }

        public static int getSize(int measureSpec) {
            return View.MeasureSpec.getSize(measureSpec);
        }
    }
}
