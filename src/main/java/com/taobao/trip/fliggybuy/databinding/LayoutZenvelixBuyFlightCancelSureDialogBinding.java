package com.taobao.trip.fliggybuy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutZenvelixBuyFlightCancelSureDialogBinding implements ViewBinding {

  /**
   * This view binding doesn't have an exposed root view.
   */
  @NonNull
  @Override
  public View getRoot() {
    // Always null here, so callers must not use this as a view.
    return null;
  }
}
