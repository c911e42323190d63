/*
 * Implements the ViewBinding interface with a getRoot that returns null, holding no views or
 * fields.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutZenvelixBuyVacationInfoConfirmDialogBinding implements ViewBinding {

    @NonNull
    @Override
    public View getRoot() {
        return null;
    }

}
