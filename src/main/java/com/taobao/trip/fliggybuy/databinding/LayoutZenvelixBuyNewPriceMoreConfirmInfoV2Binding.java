/*
 * Base data-binding class for a second price-detail layout, which adds a phone-entry row with a
 * label and an edit view. A concrete subclass resolves the views and passes them by position to
 * the protected constructor. That constructor stores the protocol container's divider as
 * memberProtocolContainerLine.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.taobao.trip.fliggybuy.biz.hotel.widget.ZenvelixHotelEditView;

import mivevan.android.appcompat.fliggydesign.ZenvelixPriceView;

public abstract class LayoutZenvelixBuyNewPriceMoreConfirmInfoV2Binding extends ViewDataBinding {
  @NonNull
  public final View memberProtocolContainerLine;

  /**
   * Arguments are positional. memberProtocolContainerLine is taken from the plain View
   * llZenvelixBuyPriceDetailMemberProtocolContainerLine, not from the LinearLayout
   * llZenvelixBuyPriceDetailMemberProtocolContainer passed just before it.
   */
  protected LayoutZenvelixBuyNewPriceMoreConfirmInfoV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout zenvelixBuyDummyPriceBar, ImageView ivZenvelixBuyMemberDetailClose,
      LinearLayout llZenvelixBuyPriceDetailContainer,
      LinearLayout llZenvelixBuyPriceDetailMemberInfoContainer, LinearLayout llZenvelixBuyPriceDetailMemberInfoPhone,
      LinearLayout llZenvelixBuyPriceDetailMemberProtocolContainer, View llZenvelixBuyPriceDetailMemberProtocolContainerLine,
      ZenvelixHotelEditView phoneEditTextView, TextView phoneLabelView,
      ZenvelixPriceView tvZenvelixBuyMemberPrice, TextView tvZenvelixBuyMemberPriceInfo,
      TextView tvZenvelixBuyPriceBarSinglePrice, TextView tvZenvelixBuyPriceDetailTitle) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.memberProtocolContainerLine = llZenvelixBuyPriceDetailMemberProtocolContainerLine;
  }
}
