/*
 * Base data-binding class for a member price-detail layout. A concrete subclass resolves the
 * layout's views and passes them by position to the protected constructor, which stores three of
 * them as public final fields. No bindable variable is declared here, so the class only exposes
 * view references.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.coorchice.library.SuperTextView;

public abstract class LayoutZenvelixBuyNewPriceMoreConfirmInfoBinding extends ViewDataBinding {
  @NonNull
  public final View memberProtocolContainerLine;

  @NonNull
  public final FrameLayout memberSwitchContainer;

  @NonNull
  public final View memberSwitchDisable;

  /**
   * Arguments are matched by position, so a subclass must pass views in exactly this order. Two
   * names are close: memberSwitchContainer takes the FrameLayout
   * stvZenvelixBuyPriceDetailMemberSwitchContainer, not the RelativeLayout
   * llZenvelixBuyPriceDetailMemberSwitchContainer.
   */
  protected LayoutZenvelixBuyNewPriceMoreConfirmInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout zenvelixBuyDummyPriceBar, ImageView ivZenvelixBuyMemberDetailClose,
      LinearLayout llZenvelixBuyPriceDetailContainer,
      LinearLayout llZenvelixBuyPriceDetailMemberInfoContainer,
      LinearLayout llZenvelixBuyPriceDetailMemberProtocolContainer, View llZenvelixBuyPriceDetailMemberProtocolContainerLine,
      RelativeLayout llZenvelixBuyPriceDetailMemberSwitchContainer,
      SuperTextView stvZenvelixBuyPriceDetailMemberSwitch, FrameLayout stvZenvelixBuyPriceDetailMemberSwitchContainer,
      View stvZenvelixBuyPriceDetailMemberSwitchDisable, TextView tvZenvelixBuyMemberPrice,
      TextView tvZenvelixBuyMemberPriceInfo, TextView tvZenvelixBuyMemberSymbol,
      TextView tvZenvelixBuyPriceBarSinglePrice, TextView tvZenvelixBuyPriceDetailMemberSwitchDesc,
      TextView tvZenvelixBuyPriceDetailTitle) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.memberProtocolContainerLine = llZenvelixBuyPriceDetailMemberProtocolContainerLine;
    this.memberSwitchContainer = stvZenvelixBuyPriceDetailMemberSwitchContainer;
    this.memberSwitchDisable = stvZenvelixBuyPriceDetailMemberSwitchDisable;
  }
}
