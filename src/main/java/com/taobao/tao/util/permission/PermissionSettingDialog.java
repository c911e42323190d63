/*
 * Supplies the settings variant of the permission dialog, giving the base class its own layout and
 * a smaller top-image height ratio, while the base class handles confirm clicks, creation and
 * sizing.
 */
package com.taobao.tao.util.permission;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;

public final class PermissionSettingDialog extends PermissionDialog {
    @Override
    protected int getRootViewResId() {
        return R.layout.permission_setting_dialog;
    }

    @Override
    protected float getTopScale() {
        return 0.30927834f;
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
