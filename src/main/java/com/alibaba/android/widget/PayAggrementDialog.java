/*
 * A payment agreement dialog that reports the user's choice through an AggrementCallback. It can
 * remember a "don't remind again" choice in SharedPreferences. Callers check shouldShowRemind
 * before showing it, and must call setCallback before the user taps a button. onCreate inflates
 * the layout, sizes the window and wires both buttons to onClick. onClick either cancels, or saves
 * the remind flag when checked and then agrees, and dismisses in both cases.
 */
package com.alibaba.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.alibaba.android.status.AggrementCallback;
import com.alibaba.android.utils.SPUtils;
import com.zenvelix.fast.R;

public class PayAggrementDialog extends Dialog implements View.OnClickListener {

    /**
     * This shares the app-wide preference file with any other SPUtils instance, under the key
     * "key_cashier_remind".
     */
    private SPUtils spUtils;
    private CheckBox remindCheckBox;

    /**
     * onClick calls this without a null check, so it must be set before either button can be
     * tapped.
     */
    private AggrementCallback callback;

    public PayAggrementDialog(@NonNull Context context) {
        super(context);
        spUtils = new SPUtils(context);
    }

    public boolean shouldShowRemind() {
        // This is true until the user submits with the checkbox ticked; after that it stays false,
        // because nothing here clears the flag.
        return !spUtils.getBoolean("key_cashier_remind", false);
    }

    public PayAggrementDialog setCallback(AggrementCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cashier_close) {
            callback.cancel();
            dismiss();
        } else if (v.getId() == R.id.cashier_submit) {
            // The flag is saved before agree() is called, so shouldShowRemind already returns
            // false inside the callback.
            if (remindCheckBox.isChecked()) {
                spUtils.putBoolean("key_cashier_remind", true);
            }
            callback.agree();
            dismiss();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_aggreement_dialog);

        Window win = getWindow();
        WindowManager wm = win.getWindowManager();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        win.setBackgroundDrawableResource(R.color.cashier_transparent);

        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = win.getAttributes();
        // The width is the display width minus 100 scaled pixels, rounded. For example, with
        // scaledDensity 3.0 the inset is 300.5, which becomes 300, so a 1080-pixel display gives a
        // 780-pixel dialog.
        p.width = d.getWidth() - (int)(getContext().getResources().getDisplayMetrics().scaledDensity * 100f + 0.5f);
        win.setAttributes(p);

        // remindCheckBox is only set here, so onClick works only after onCreate; that holds, since
        // the listeners are attached on the next lines.
        remindCheckBox = findViewById(R.id.cashier_remind);
        findViewById(R.id.cashier_close).setOnClickListener(this);
        findViewById(R.id.cashier_submit).setOnClickListener(this);
    }
}
