// Stand-in for the Taobao SDK package com.taobao.onlinemonitor (com.taobao.onlinemonitor): only the members the app calls; no service behind it.
package com.taobao.onlinemonitor;

public interface OnlineStatistics {
    default void init() {
        
    }
}
