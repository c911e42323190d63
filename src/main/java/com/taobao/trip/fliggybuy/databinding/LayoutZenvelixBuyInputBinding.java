/*
 * Implements ViewBinding without fields, and getRoot returns null instead of any inflated view.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutZenvelixBuyInputBinding implements ViewBinding {
    @Override
    @NonNull
    public View getRoot() {
        return null;
    }
}
