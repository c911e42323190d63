// Stand-in for the DW video player SDK (com.taobao.avplayer.common): only the members the app calls; no service behind it.
package com.taobao.avplayer.common;

import java.util.Map;

public interface IDWADListener {
    default void onAdStarted(Map p0) {
        
    }
    default void onAdFinished() {
        
    }
}
