// Stand-in for the Taobao SDK package com.taobao.android.diva.player.feature.motion (com.taobao.android.diva.player.feature.motion): only the members the app calls; no service behind it.
package com.taobao.android.diva.player.feature.motion;

public class MotionMsg {
    public long timestamp;
    public double interval;
    public float pitch;
    public float roll;
    public float yaw;
}
