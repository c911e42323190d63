/*
 * Implements androidx ViewBinding as a final class with no fields, overriding only the getRoot
 * method.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemZenvelixBuyTrafficPassengerSelectorPassengerBinding implements ViewBinding {

    @Override
    @NonNull
    public View getRoot() {
        return null;
    }
}
