package com.taobao.trip.fliggydinamicx.model;

import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;


/**
 * Dx 自定义组件
 */
public class ZenvelixDXWidgetNode {
    /** The widget id (a DXHashUtil hash of its name) and the builder of its node. */
    public long widgetId;
    public IDXBuilderWidgetNode builder;
}
