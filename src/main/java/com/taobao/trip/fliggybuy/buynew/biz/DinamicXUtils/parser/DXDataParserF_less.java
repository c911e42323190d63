/*
 * Custom DinamicX expression function that returns true when its first argument, parsed as an int,
 * is smaller than its second.
 */
package com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.tmall.wireless.tangram.util.LogUtils;

/**
 * desc : 判断第一个参数的整数值是否小于第二个参数
 */
public class DXDataParserF_less extends DXAbsDinamicDataParser {
    private String tag = "DXDataParserF_less";

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        boolean result = false;
        // Fewer than two arguments give false, and any arguments after the second are ignored.
        if (args == null || args.length < 2) {
            return false;
        } else {
            // Both arguments must be Strings holding whole numbers. A cast or parse failure, as
            // with "3.5", is logged and the result stays false. "3" and "10" give true, while "10"
            // and "10" give false.
            try {
                String number1 = (String) args[0];
                String number2 = (String) args[1];
                if (Integer.parseInt(number1) < Integer.parseInt(number2)) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                LogUtils.a(tag, e.getMessage());
            }
            return result;

        }
    }
}
