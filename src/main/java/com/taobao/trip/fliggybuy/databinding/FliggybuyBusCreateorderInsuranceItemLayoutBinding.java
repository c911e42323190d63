/*
 * Declares the view references and the bindable item for one row of the insurance list: a check
 * box, amount, price and title text views, and the root linear layout. The subclass resolves the
 * views, passes them through the protected constructor, which stores each in a final field, and
 * implements setInsuranceItem to drive rebinding.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixTrainBusInsuranceBean;

public abstract class FliggybuyBusCreateorderInsuranceItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  /**
   * The item the row currently shows; it may be null, in which case the subclass binds default
   * values.
   */
  @Bindable
  protected ZenvelixTrainBusInsuranceBean.InsuranceListBean mInsuranceItem;

  protected FliggybuyBusCreateorderInsuranceItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkBox, TextView amountText, TextView priceText,
      LinearLayout rootLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.amountText = amountText;
    this.priceText = priceText;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  /**
   * Implementations store the item, mark it dirty and schedule a rebind; null is accepted.
   */
  public abstract void setInsuranceItem(@Nullable ZenvelixTrainBusInsuranceBean.InsuranceListBean insuranceItem);
}
