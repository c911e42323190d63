// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer;

public class DXContainerGlobalInitConfig {

    public static class Builder {
    }
}
