// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.common.model): only the members the app calls; no service behind it.
package com.taobao.android.ultron.common.model;

public class LinkageType {
    public static final String REFRESH = "REFRESH";
}
