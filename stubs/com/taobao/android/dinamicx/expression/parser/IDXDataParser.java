// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.expression.parser): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.expression.parser;

public interface IDXDataParser {
}
