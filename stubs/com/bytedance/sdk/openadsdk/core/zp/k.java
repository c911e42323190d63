// Stand-in for com.bytedance.sdk.openadsdk.core.zp.k of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.zp;

/** The touch that made a click: its view, points and times. An empty one has no view and zeros. */
public class k {
    private android.view.View view;
    private float downX, downY, upX, upY;
    private long downTime, upTime;
    private int toolType, source;
    private java.lang.String dpaTag;

    public android.view.View F() { return view; }
    public float c() { return downX; }
    public float E() { return downY; }
    public float v() { return upX; }
    public float x() { return upY; }
    public long M() { return downTime; }
    public long N() { return upTime; }
    public int z() { return toolType; }
    public int w() { return source; }
    public java.lang.String Q() { return dpaTag; }
}
