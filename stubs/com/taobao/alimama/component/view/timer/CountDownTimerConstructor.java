// Stand-in for the Alimama ad SDK (com.taobao.alimama.component.view.timer): only the members the app calls; no service behind it.
package com.taobao.alimama.component.view.timer;

import android.widget.FrameLayout;
import java.util.HashMap;

public class CountDownTimerConstructor {
    public static void construct(FrameLayout p0, HashMap p1) {
        
    }
}
