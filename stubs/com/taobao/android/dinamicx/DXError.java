// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx;

public class DXError {
}
