// Stand-in for the Orange config centre SDK (com.taobao.orange): only the members the app calls; no service behind it.
package com.taobao.orange;

public interface OrangeConfigListenerV1 {
    void onConfigUpdate(String p0, boolean p1);
}
