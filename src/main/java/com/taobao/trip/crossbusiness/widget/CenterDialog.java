/*
 * Base for dialogs built with the center_dialog_style theme: the constructor gives the window zero
 * padding, full width, content-wrapping height and centred gravity.
 */
package com.taobao.trip.crossbusiness.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import app.util.WindowPadder;

public abstract class CenterDialog extends BaseDialog {

    private static transient ISurgeon $surgeonFlag;

    public CenterDialog(Context context) {
        super(context, R.style.center_dialog_style);
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // The window can be null, in which case the layout is left to the theme.
        final Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = WindowPadder.applyPadding(window, 0, 0, 0, 0);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Hands the edited attributes to the dialog's window-attribute callback.
            this.onWindowAttributesChanged(layoutParams);
        }
    }


}
