/*
 * Supplies the alert variant of the permission dialog: its own layout and a top-image ratio that
 * the base class uses for sizing, while confirm clicks and creation are left entirely to the
 * parent.
 */
package com.taobao.tao.util.permission;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;

public final class PermissionAlertDialog extends PermissionDialog {
    @Override
    protected int getRootViewResId() {
        return R.layout.permission_alert_dialog;
    }

    @Override
    protected float getTopScale() {
        return 0.38831615f;
    }

    @Override
    protected void onConfirmClick(View v) {
        super.onConfirmClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
