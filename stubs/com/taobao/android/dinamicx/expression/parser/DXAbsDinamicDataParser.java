// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.expression.parser): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.expression.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;

public class DXAbsDinamicDataParser {
    public Object evalWithArgs(Object[] p0, DXRuntimeContext p1) {
        return null;
    }
}
