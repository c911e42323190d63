/*
 * A PopupWindow built with the no-argument constructor whose three show overloads forward their
 * arguments to the static hook under keys "1", "2" and "3". None of them calls PopupWindow's own
 * show code.
 */
package com.taobao.trip.destination.poi.view.autopopwindow;

import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Show methods only work through an installed patch dispatch; without one they throw.
 */
public class SafePopupWindow extends PopupWindow {
    private static transient ISurgeon $surgeonFlag;

    public SafePopupWindow() {
        super();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            // throw null raises a NullPointerException, so callers receive an NPE instead of a
            // shown window.
            throw null;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, parent, gravity, x, y});
    }

    @Override
    public void showAsDropDown(View anchor) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            throw null;
        }
        surgeon.surgeon$dispatch("2", new Object[]{this, anchor});
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            throw null;
        }
        surgeon.surgeon$dispatch("3", new Object[]{this, anchor, xoff, yoff});
    }
}
