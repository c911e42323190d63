package com.taobao.trip.fliggydinamicx.model;

/**
 * Dx 自定义事件
 */
public class ZenvelixDXEventHandler {
}
