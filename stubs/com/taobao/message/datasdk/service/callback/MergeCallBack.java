// Stand-in for the messaging SDK (com.taobao.message.datasdk.service.callback): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.service.callback;

import java.util.List;

public class MergeCallBack<T, K> {
    public void onComplete() {
        
    }
    public void onError(String p0, String p1, Object p2) {
        
    }
    public void onData(List p0) {
        
    }
}
