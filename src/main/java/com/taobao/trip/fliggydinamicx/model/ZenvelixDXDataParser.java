package com.taobao.trip.fliggydinamicx.model;

/**
 * dx 自定义函数
 */
public class ZenvelixDXDataParser {
}
