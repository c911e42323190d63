/*
 * Declares the views of the insurance section on the order form: a header layout, an edit text, a
 * list layout, a NestGridView for the insurance items, an arrow image, a tip text and a subtitle
 * text. The subclass resolves these views and passes them to the protected constructor, which
 * stores them. It also implements setVm, so that a BusCreateOrderInsuranceVM2 drives what the
 * views show.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.trip.fliggybuy.biz.bus.widget.NestGridView;
import com.taobao.trip.fliggybuy.buynew.biz.bus.BusCreateOrderInsuranceVM2;

public abstract class FliggybuyBusCreateorderInsuranceLayout2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final LinearLayout insuranceListLayout;

  @NonNull
  public final NestGridView insuranceGrid;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView subtitleText;

  /**
   * The view model read on each bind; its data field supplies every observable that this layout
   * shows.
   */
  @Bindable
  protected BusCreateOrderInsuranceVM2 mVm;

  /**
   * The local field count passed up sizes the table of observables that the subclass may register
   * listeners on.
   */
  protected FliggybuyBusCreateorderInsuranceLayout2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout headerLayout, EditText searchEdit,
      LinearLayout insuranceListLayout, NestGridView insuranceGrid, ImageView arrowIcon,
      TextView tipText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.searchEdit = searchEdit;
    this.insuranceListLayout = insuranceListLayout;
    this.insuranceGrid = insuranceGrid;
    this.arrowIcon = arrowIcon;
    this.tipText = tipText;
    this.subtitleText = subtitleText;
  }

  /**
   * Implementations store the view model and request a rebind; null is accepted.
   */
  public abstract void setVm(@Nullable BusCreateOrderInsuranceVM2 vm);
}
