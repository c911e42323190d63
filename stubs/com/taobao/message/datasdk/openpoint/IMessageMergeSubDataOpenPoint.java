// Stand-in for the messaging SDK (com.taobao.message.datasdk.openpoint): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.openpoint;

public interface IMessageMergeSubDataOpenPoint {
    void onInit(InitMessageContext p0, Object p1);
}
