// Stand-in for AliHAHardware from the maker's device-evaluation SDK (com.ali.alihadeviceevaluator): only the members the app calls.
// No hardware scoring runs here: the outline evaluation has no scores, and foreground changes are only kept.
package com.ali.alihadeviceevaluator;

public class AliHAHardware {
    private final OutlineInfo outlineInfo = new OutlineInfo();
    private volatile boolean foreground;

    public void onForeground() {
        foreground = true;
    }
    public void onBackground() {
        foreground = false;
    }
    public OutlineInfo getOutlineInfo() {
        return outlineInfo;
    }

    public static class SingleHolder {
        public static final AliHAHardware INSTANCE = new AliHAHardware();
    }

    // The outline evaluation of the device.
    public static class OutlineInfo {
    }
}
