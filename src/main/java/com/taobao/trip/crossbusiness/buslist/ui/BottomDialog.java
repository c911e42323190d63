/*
 * Base for bottom-sheet dialogs: subclasses supply a layout id and a view set-up step. The
 * constructor applies the ActionSheetDialogStyle theme, sets that layout, allows cancelling by
 * back key or outside touch, runs initViews, then pins the window full-width to the bottom edge.
 */
package com.taobao.trip.crossbusiness.buslist.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

public abstract class BottomDialog extends Dialog {
    private static transient ISurgeon $surgeonFlag;
    public Context context;

    public abstract int getLayoutId();

    public abstract void initViews();

    public BottomDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        // The layout is set before initViews so that subclass view lookups find their views.
        setContentView(getLayoutId());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initViews();
        // This hook check follows setup, so taking it skips only the window placement.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        Window window = getWindow();
        if (window != null) {
            // Full-width dialog anchored to the bottom of the screen
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            onWindowAttributesChanged(attributes);
        }
    }
}
