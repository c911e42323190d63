// Stand-in for the Taobao SDK package com.taobao.dp.client (com.taobao.dp.client): only the members the app calls; no service behind it.
package com.taobao.dp.client;

public interface IInitResultListener {
    void onInitFinished(String p0, int p1);
}
