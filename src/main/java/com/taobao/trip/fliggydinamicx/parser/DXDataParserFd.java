/*
 * Expression function that passes its first argument, when it is a String, to fd_dx.getToken and
 * returns the result; missing, empty or non-String arguments give null.
 */
package com.taobao.trip.fliggydinamicx.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

import mivevan.android.uikit.style.fd_dx;

public class DXDataParserFd extends DXAbsDinamicDataParser {

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        if (args == null || args.length == 0 || (!( args[0] instanceof  String))) {
            return null;
        }
       return fd_dx.getToken((String)args[0]);
    }
}
