/*
 * Same zero-padding window setup as the bottom variant, but centred with the alert style. It is
 * done inline in the constructor, so subclasses cannot override it.
 */
package com.taobao.trip.fliggybuy.basic.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zenvelix.fast.R;

import app.util.WindowPadder;

public abstract class CenterDialog extends BaseDialog {
    public CenterDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = WindowPadder.applyPadding(window, 0, 0, 0, 0);
            layoutParams.gravity = Gravity.CENTER; // 显示在中间
            // MATCH_PARENT plus zero padding spans the full screen width; height follows the
            // content.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度全屏
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度包裹内容
            onWindowAttributesChanged(layoutParams);
        }
    }
}
