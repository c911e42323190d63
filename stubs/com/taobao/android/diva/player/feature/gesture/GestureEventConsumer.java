// Stand-in for the Taobao SDK package com.taobao.android.diva.player.feature.gesture (com.taobao.android.diva.player.feature.gesture): only the members the app calls; no service behind it.
package com.taobao.android.diva.player.feature.gesture;

import com.taobao.android.diva.player.feature.motion.MotionMsgConsumer;

public class GestureEventConsumer {
    public GestureEventConsumer() {
    }
    public GestureEventConsumer(MotionMsgConsumer.DraweeView p0) {
    }

    public void startMoveDetect() {
        
    }
    public void startPinchDetect() {
        
    }
    public void stopMoveDetect() {
        
    }
    public void stopPinchDetect() {
        
    }
}
