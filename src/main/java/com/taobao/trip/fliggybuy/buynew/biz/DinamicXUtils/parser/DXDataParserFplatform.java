/*
 * Custom DinamicX expression function that returns true when any of its arguments equals
 * "android", ignoring case.
 */
package com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

import mivevan.android.uniapi.UniApi;

/**
 * desc : 判断平台类型，参数中含有 "android" 时返回 true
 */
public class DXDataParserFplatform extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        boolean result = false;
        // An empty argument list gives false.
        if (args == null || args.length == 0) {
            return false;
        } else {
            try {
                // Non-String arguments are skipped and the loop stops at the first match, so
                // ("ios", "Android") gives true and ("ios") gives false.
                for (Object arg : args) {
                    if (arg instanceof String && "android".equalsIgnoreCase(((String) arg))) {
                        result = true;
                        break;
                    }
                }
            } catch (Exception e) {
                UniApi.c().e("DXDataParserFplatform", e);
            }
            return result;

        }
    }
}
