package com.taobao.trip.home.autosize;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * State of the home window on devices with a "magic window" (two panes of one app): whether the
 * home runs in one, and flags that a size change sets for the views that must lay out again.
 */
public class HwMagicWindowHelper {
    private static final String MAGIC_WINDOW_MARK = "hw-magic-windows";
    private volatile boolean inMagicWindow;
    private volatile boolean layoutChanged;
    private volatile boolean needReinit;

    private HwMagicWindowHelper() {
    }

    private static class Holder {
        static final HwMagicWindowHelper INSTANCE = new HwMagicWindowHelper();
    }

    public static HwMagicWindowHelper getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Activity activity) {
        if (activity != null) {
            inMagicWindow = isMagicWindow(activity.getResources().getConfiguration());
        }
    }

    void onSizeChanged(Configuration newConfig) {
        inMagicWindow = isMagicWindow(newConfig);
        layoutChanged = true;
        needReinit = true;
    }

    private static boolean isMagicWindow(Configuration configuration) {
        return configuration != null && configuration.toString().contains(MAGIC_WINDOW_MARK);
    }

    public boolean isInMagicWindow() {
        return inMagicWindow;
    }

    public boolean isLayoutChanged() {
        return layoutChanged;
    }

    public void setLayoutChanged(boolean layoutChanged) {
        this.layoutChanged = layoutChanged;
    }

    public boolean isNeedReinit() {
        return needReinit;
    }

    public void setNeedReinit(boolean needReinit) {
        this.needReinit = needReinit;
    }
}
