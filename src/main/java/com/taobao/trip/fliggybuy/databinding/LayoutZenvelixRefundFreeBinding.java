/*
 * Declares the views of the refund-free layout as public final fields, plus a protected
 * ZenvelixRefundFreeViewModel slot that a generated subclass reads when it rebinds. The
 * constructor hands the binding component, the root view and the count of observed fields to
 * ViewDataBinding, then stores each view it was given. Subclasses supply setViewModel and the code
 * that turns model values into text and visibility on these views, so this class is only the typed
 * surface that callers and layouts see.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.ZenvelixRefundFreeViewModel;

public abstract class LayoutZenvelixRefundFreeBinding extends ViewDataBinding {

  @NonNull
  public final TextView exchangeBalanceText;

  @NonNull
  public final TextView freeRefundRuleText;

  @NonNull
  public final TextView freeRefundTitleText;

  @NonNull
  public final RelativeLayout detailArea;

  @NonNull
  public final RelativeLayout balanceLayout;

  @NonNull
  public final TextView freeExchangeButtonText;

  @NonNull
  public final RelativeLayout exchangeButtonLayout;

  @NonNull
  public final IconFontTextView infoIcon;

  @NonNull
  public final ZenvelixImageView titleImage;

  /**
   * In the shown code this is written only by the subclass's setViewModel, which also marks every
   * binding group dirty; the rebind pass reads it once per run.
   */
  @Bindable
  protected ZenvelixRefundFreeViewModel viewModel;

  /**
   * _localFieldCount is the number of observables the subclass may register listeners on; the
   * subclass passes 9 for its nine watched model fields.
   */
  protected LayoutZenvelixRefundFreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView exchangeBalanceText, TextView freeRefundRuleText, TextView freeRefundTitleText,
      RelativeLayout detailArea, RelativeLayout detailAreaLayout, RelativeLayout balanceLayout,
      TextView freeExchangeButtonText, RelativeLayout exchangeButtonLayout,
      IconFontTextView infoIcon, ZenvelixImageView titleImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exchangeBalanceText = exchangeBalanceText;
    this.freeRefundRuleText = freeRefundRuleText;
    this.freeRefundTitleText = freeRefundTitleText;
    this.detailArea = detailArea;
    this.balanceLayout = balanceLayout;
    this.freeExchangeButtonText = freeExchangeButtonText;
    this.exchangeButtonLayout = exchangeButtonLayout;
    this.infoIcon = infoIcon;
    this.titleImage = titleImage;
  }

  /**
   * Implementations keep the model and schedule a rebind; a null model is allowed and leaves each
   * bound view in its empty-value state.
   */
  public abstract void setViewModel(@Nullable ZenvelixRefundFreeViewModel viewModel);
}
