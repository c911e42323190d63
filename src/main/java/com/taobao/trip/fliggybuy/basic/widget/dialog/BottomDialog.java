/*
 * Full-width bottom-sheet dialog: after BaseDialog has set content and called initView,
 * setupWindow applies zero window padding and anchors the window to the bottom with content
 * height.
 */
package com.taobao.trip.fliggybuy.basic.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zenvelix.fast.R;

import app.util.WindowPadder;

public abstract class BottomDialog extends BaseDialog {
    public BottomDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setupWindow();
    }

    /**
     * Protected so subclasses can change placement; it runs after initView, since the super
     * constructor finishes first.
     */
    protected void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = WindowPadder.applyPadding(window, 0, 0, 0, 0);
            layoutParams.gravity = Gravity.BOTTOM; // 显示在底部
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度全屏
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度包裹内容
            // The changed params go to the dialog's attribute-change callback so the window layout
            // picks them up.
            onWindowAttributesChanged(layoutParams);
        }
    }
}
