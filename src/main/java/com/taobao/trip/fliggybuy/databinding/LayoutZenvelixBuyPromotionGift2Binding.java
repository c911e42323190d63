/*
 * A view binding type that declares no view fields and overrides only ViewBinding's getRoot.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutZenvelixBuyPromotionGift2Binding implements ViewBinding {

    @Override
    @NonNull
    public View getRoot() {
        return null;
    }
}
