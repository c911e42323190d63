package com.taobao.trip.fliggydinamicx.model;

/**
 * Dx 自定义组件
 */
public class ZenvelixDXWidgetNode {
}
