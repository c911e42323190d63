/*
 * Routes Phenix image events for one tab item view to one of four static HomeTabSwitchBarItemView
 * handlers, chosen by the mode fixed at construction; each branch returns false.
 */
package app.util;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.home.view.switchtab.HomeTabSwitchBarItemView;

public final class TabSwitchPhenixListener implements IPhenixListener {
    /**
     * Modes 0 and 2 expect success events, while mode 1 and every other value expect failure
     * events.
     */
    public final int action;
    public final HomeTabSwitchBarItemView tabItemView;

    public TabSwitchPhenixListener(HomeTabSwitchBarItemView view, int mode) {
        this.action = mode;
        this.tabItemView = view;
    }

    @Override
    public final boolean onHappen(PhenixEvent event) {
        // Each branch casts to the event type its handler takes, so an instance receiving the
        // other kind of event throws ClassCastException.
        switch (this.action) {
            case 0: {
                // Mode 0 goes to d, 1 to c, 2 to a and any other to e, e.g. mode 3 with a
                // FailPhenixEvent reaches e.
                HomeTabSwitchBarItemView.d(this.tabItemView, (SuccPhenixEvent) event);
                return false;
            }
            case 1: {
                HomeTabSwitchBarItemView.c(this.tabItemView, (FailPhenixEvent) event);
                return false;
            }
            case 2: {
                HomeTabSwitchBarItemView.a(this.tabItemView, (SuccPhenixEvent) event);
                return false;
            }
            default: {
                HomeTabSwitchBarItemView.e(this.tabItemView, (FailPhenixEvent) event);
                return false;
            }
        }
    }
}
