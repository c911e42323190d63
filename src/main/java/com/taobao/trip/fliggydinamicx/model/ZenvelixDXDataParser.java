package com.taobao.trip.fliggydinamicx.model;

import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;


/**
 * dx 自定义函数
 */
public class ZenvelixDXDataParser {
    /** The expression function's id and the parser that computes it. */
    public Object parserId;
    public DXAbsDinamicDataParser parser;
}
