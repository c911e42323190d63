package com.taobao.trip.fliggydinamicx.model;

import com.taobao.android.dinamicx.DXAbsEventHandler;


/**
 * Dx 自定义事件
 */
public class ZenvelixDXEventHandler {
    /** The event id the templates fire (a DXHashUtil hash of its name) and its handler. */
    public long eventId;
    public DXAbsEventHandler handler;
}
