package com.taobao.trip.basemode.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Asks a user in browse mode to agree to the privacy policy. Agreeing closes the dialog and runs
 * the given listener; declining only closes it, so browse mode goes on.
 */
public class BaseModePrivacyDialog extends Dialog {

    public BaseModePrivacyDialog(Context context, final View.OnClickListener agreeListener) {
        super(context);
        setContentView(new BaseModePrivacyDialogLayout(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (agreeListener != null) {
                    agreeListener.onClick(v);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }
}
