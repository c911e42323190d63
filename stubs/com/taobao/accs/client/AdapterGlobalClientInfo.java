// Stand-in for the ACCS push-channel SDK (com.taobao.accs.client): only the members the app calls; no service behind it.
package com.taobao.accs.client;

public class AdapterGlobalClientInfo {
    public static Object mAgooCustomServiceName;
}
