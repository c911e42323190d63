// Stand-in for the TLog logging SDK (com.taobao.tlog.adapter): only the members the app calls; no service behind it.
package com.taobao.tlog.adapter;

public class JSLogBridge {
}
