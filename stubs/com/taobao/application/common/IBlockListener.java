// Stand-in for the Taobao SDK package com.taobao.application.common (com.taobao.application.common): only the members the app calls; no service behind it.
package com.taobao.application.common;

import java.util.Map;

public interface IBlockListener {
    default void onBlock(Map p0) {
        
    }
    void post(Runnable p0);
}
