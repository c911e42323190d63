/*
 * Keeps one process-wide record of whether the status bar uses white icons, and applies that
 * choice to an activity's window through StatusBarUtils.
 */
package com.taobao.trip.home.view.titlebar;

import android.app.Activity;

import mivevan.android.appcompat.utils.StatusBarUtils;

public class TinyStatusBarController {

    public boolean useWhiteIcon = false;

    private TinyStatusBarController() {
    }

    public static TinyStatusBarController getInstance() {

        // The instance is created once, when Holder is first initialized on the first call here.
        return TinyStatusBarController.Holder.instance;
    }

    public void setStatusBarTheme(Activity activity, boolean newUseWhiteIcon) {
        // A null activity changes neither the window nor useWhiteIcon.
        if (activity == null) {
            return;
        }

        useWhiteIcon = newUseWhiteIcon;

        // White icons map to a non-dark font, and otherwise a dark font is requested.
        StatusBarUtils.setStatusBarDarkFont(activity.getWindow(), newUseWhiteIcon ? false : true);
    }

    /**
     * 静态内部类方式.
     */
    private static class Holder {

        private static final TinyStatusBarController instance = new TinyStatusBarController();
    }
}
