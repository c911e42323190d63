/*
 * A ViewBinding that keeps no views at all, and its getRoot returns null each time.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemZenvelixBuyBusPassengerSelectorDialogPassengerBinding implements ViewBinding {
  @NonNull
  @Override
  public View getRoot() {
    return null;
  }
}
