// Stand-in for the Taobao SDK package com.taobao.android.diva.player.helper (com.taobao.android.diva.player.helper): only the members the app calls; no service behind it.
package com.taobao.android.diva.player.helper;

import com.taobao.android.diva.player.feature.motion.MotionMsg;

public class MotionMsgParser {
    public float onMotionChange(int p0, MotionMsg p1) {
        return 0f;
    }
    public void setMotionType(int p0) {
        
    }
    public void setTotalCount(int p0) {
        
    }
    public void setRotateRangeRadian(double p0) {
        
    }
}
