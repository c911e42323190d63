/*
 * Satisfies the ViewBinding interface with a single getRoot method and keeps no view references or
 * other state.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FliggybuyBusBackupPopWindowLayoutBinding implements ViewBinding {

    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
