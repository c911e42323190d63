// Stand-in for the Taobao SDK package com.taobao.taopassword.request (com.taobao.taopassword.request): only the members the app calls; no service behind it.
package com.taobao.taopassword.request;

import android.content.Context;
import com.taobao.taopassword.listener.TaoPasswordLifeCircleListener;

public interface TaoPasswordRequest {
    default void cancel() {
        
    }
    default void request(Context p0, Object p1, TaoPasswordLifeCircleListener p2) {
        
    }
}
