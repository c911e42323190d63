// Stand-in for the 3D-view player SDK (com.taobao.android.diva.player.utils): size conversion by the screen's density.
package com.taobao.android.diva.player.utils;

import android.content.Context;

public class SizeUtils {
    public static float dp2px(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
