// Stand-in for com.bytedance.sdk.component.qa.eb of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.qa;

public class eb {
    public long fx() { return 0; }
    public long gs() { return 0; }
}
