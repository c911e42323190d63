/*
 * Action-sheet styled dialog pinned to the bottom of the screen at full width and content height.
 * setupWindow runs after the base constructor has already set the content and called initViews.
 */
package com.taobao.trip.crossbusiness.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zenvelix.fast.R;

import app.util.WindowPadder;

public abstract class BottomDialog extends com.taobao.trip.crossbusiness.base.BaseDialog {


    public BottomDialog(Context context) {
        super( context, R.style.ActionSheetDialogStyle );
        setupWindow();
    }

    public void setupWindow() {
        Window window = getWindow();
        if( window != null ){
            // The padding is set to zero on every side, and the returned layout params are then
            // adjusted in place.
            WindowManager.LayoutParams attributes = WindowPadder.applyPadding(window, 0, 0, 0, 0);
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Passes the adjusted attributes to the dialog's attribute-change callback so the
            // bottom gravity and size are applied.
            onWindowAttributesChanged(attributes);
        }
    }


}
