// Stand-in for the live-room SDK (com.taobao.taolive.uikit.utils): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.utils;

import android.widget.LinearLayout;

public class AnimationUtils {
    public static void startBubbleShowAnimation(LinearLayout p0) {
        
    }
    public static void startBubbleHideAnimation(LinearLayout p0) {
        
    }
}
