/*
 * Defers one of two static HomeTabSwitchBarItemView calls on the held view to whatever runs this
 * Runnable, choosing the call by the mode fixed at construction.
 */
package app.util;

import com.taobao.trip.home.view.switchtab.HomeTabSwitchBarItemView;

public final class TabItemRunnable implements Runnable {
    public final int action;
    public final HomeTabSwitchBarItemView tabItemView;

    public TabItemRunnable(HomeTabSwitchBarItemView view, int mode) {
        this.action = mode;
        this.tabItemView = view;
    }

    @Override
    public final void run() {
        // Mode 0 calls b; every other value, not just 1, calls f.
        switch (this.action) {
            case 0:
                HomeTabSwitchBarItemView.b(this.tabItemView);
                return;
            default:
                HomeTabSwitchBarItemView.f(this.tabItemView);
                return;
        }
    }
}
