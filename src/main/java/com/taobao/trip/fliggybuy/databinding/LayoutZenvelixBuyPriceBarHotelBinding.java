/*
 * Base data-binding class for the hotel price bar. The protected constructor takes the bar's views
 * by position and stores a subset of them as public fields, several under two names, then looks up
 * the submit button and its label by id from the root. A PriceBarViewModel sits in the bindable vm
 * field, and setViewModel is left for a concrete subclass to implement. Aliased fields hold the
 * same view object, so changing the text or visibility through one name changes it for the other.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel;

import mivevan.android.appcompat.fliggydesign.ZenvelixPriceView;

public abstract class LayoutZenvelixBuyPriceBarHotelBinding extends ViewDataBinding {
  @NonNull
  public final IconFontTextView iconFontTextView;

  /**
   * The same view as trainGrabSpeedLayout: both come from llZenvelixBuyHotelContainerLayout.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final LinearLayout priceDetailContainer;

  @NonNull
  public final FrameLayout priceFrame;

  /**
   * The same RelativeLayout as trainGrabLl.
   */
  @NonNull
  public final RelativeLayout discountLayout;

  /**
   * The same LinearLayout as priceLl.
   */
  @NonNull
  public final LinearLayout discountInfoLayout;

  /**
   * The footer price text. It is not stored under a second name, unlike most of the footer text
   * views.
   */
  @NonNull
  public final TextView priceTextView;

  /**
   * The same view as priceSuffixTv, the footer trail text.
   */
  @NonNull
  public final TextView priceUnitTextView;

  /**
   * The same view as priceTv.
   */
  @NonNull
  public final TextView priceInfoTextView;

  /**
   * Takes the footer price prefix view, while priceDescTextView takes the separate prefix label
   * view.
   */
  @NonNull
  public final TextView priceSymbolTextView;

  /**
   * The same view as pricePrefixTv.
   */
  @NonNull
  public final TextView priceDescTextView;

  /**
   * The same view as reDutyTv.
   */
  @NonNull
  public final TextView priceTagTextView;

  /** The submit button (the pay button container) and its label. */
  public final RelativeLayout submitButton;

  public final TextView submitButtonText;

  /** The row of the grab-speed button, shown while the view model offers it. */
  public final RelativeLayout trainGrabLl;

  /** The price row, hidden while the bar is disabled. */
  public final LinearLayout priceLl;

  /** The grab-speed layout, hidden while the bar is disabled. */
  public final RelativeLayout trainGrabSpeedLayout;

  /** The second button's label. */
  public final TextView reDutyTv;

  /** The tips before the price. */
  public final TextView pricePrefixTv;

  /** The original price after the price. */
  public final TextView priceSuffixTv;

  /** The price's subtitle, in its own colour. */
  public final TextView priceTv;

  @Bindable
  protected PriceBarViewModel vm;

  /**
   * Parameters are positional, and several names are close. discountLayout takes
   * tvZenvelixBuyHotelDiscountLayout, not llZenvelixBuyHotelPricebarDiscountLayout. discountInfoLayout
   * takes the recommend-info container, not the tag-info one. priceTagTextView holds the member
   * discount price view, and priceDetailContainer is the footer layout.
   */
  protected LayoutZenvelixBuyPriceBarHotelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout flightPriceBarCountDownText, ZenvelixImageView flightPriceBarLeftImage,
      LinearLayout flightPriceBarLeftLayout, TextView flightPriceBarLeftLasttimeLabel,
      ZenvelixImageView flightPriceBarRightImage, TextView flightPriceBarRlPricedetailText,
      IconFontTextView iconFontTextView, LinearLayout llZenvelixBuyContainerFlightPromoPriceTag,
      RelativeLayout llZenvelixBuyHotelContainerLayout,
      RelativeLayout llZenvelixBuyHotelPricebarDiscountLayout, ZenvelixImageView llZenvelixBuyHotelPricebarDiscountTagIcon,
      LinearLayout llZenvelixBuyHotelPricebarFooter, FrameLayout llZenvelixBuyHotelPricebarFooterPriceFrame,
      RelativeLayout llZenvelixBuyHotelPricebarFooterRowLayout,
      RelativeLayout llZenvelixBuyHotelPricebarLeftRowLayout, LinearLayout llZenvelixBuyHotelPricebarLeftSubtitleContainer,
      RelativeLayout llZenvelixBuyHotelPricebarLeftSubtitleRowLayout,
      LinearLayout llZenvelixBuyHotelPricebarLeftTitleSubtitleContainer, TextView tvFilggyBuyHotelBadgeLabel,
      RelativeLayout tvZenvelixBuyHotelDiscountView, RelativeLayout tvZenvelixBuyHotelDiscountLayout,
      LinearLayout tvZenvelixBuyHotelPricebarDiscountTagInfo,
      LinearLayout tvZenvelixBuyHotelPricebarDiscountRecommendInfo, TextView tvZenvelixBuyHotelPricebarFooterPrice,
      TextView tvZenvelixBuyHotelPricebarFooterTrail, TextView tvZenvelixBuyHotelPricebarFooterPriceInfo,
      TextView tvZenvelixBuyHotelPricebarFooterPricePrefix,
      TextView tvZenvelixBuyHotelPricebarFooterPricePrefixLabel, TextView tvZenvelixBuyHotelPricebarLeftDate,
      ZenvelixPriceView leftPriceView, TextView tvZenvelixBuyHotelPricebarFooterMemberDiscountPrice,
      TextView flightPriceBarRightInfo, TextView tvZenvelixBuyHotelPricebarLeftSubtitleText,
      TextView tvZenvelixBuyHotelPricebarLeftSubtitleUnit, TextView tvZenvelixBuyHotelPricebarLeftSubtitleUnitPrew,
      ZenvelixPriceView subtitlePriceView, TextView tvZenvelixBuyHotelPricebarLeftTitleInfo,
      TextView tvZenvelixBuyHotelPricebarLeftTitleText, TextView titleLabelView,
      ZenvelixPriceView titlePriceView, TextView titleTrailView) {
    // _localFieldCount tells the base class how many observable fields the subclass will watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconFontTextView = iconFontTextView;
    this.containerLayout = llZenvelixBuyHotelContainerLayout;
    this.priceDetailContainer = llZenvelixBuyHotelPricebarFooter;
    this.priceFrame = llZenvelixBuyHotelPricebarFooterPriceFrame;
    this.discountLayout = tvZenvelixBuyHotelDiscountLayout;
    this.discountInfoLayout = tvZenvelixBuyHotelPricebarDiscountRecommendInfo;
    this.priceTextView = tvZenvelixBuyHotelPricebarFooterPrice;
    this.priceUnitTextView = tvZenvelixBuyHotelPricebarFooterTrail;
    this.priceInfoTextView = tvZenvelixBuyHotelPricebarFooterPriceInfo;
    this.priceSymbolTextView = tvZenvelixBuyHotelPricebarFooterPricePrefix;
    this.priceDescTextView = tvZenvelixBuyHotelPricebarFooterPricePrefixLabel;
    this.priceTagTextView = tvZenvelixBuyHotelPricebarFooterMemberDiscountPrice;
    // From here on, each field reuses a view already stored above. trainGrabLl and discountLayout
    // are one RelativeLayout, and priceLl and discountInfoLayout are one LinearLayout, so code
    // that uses the train names acts on the hotel bar's views.
    this.trainGrabLl = tvZenvelixBuyHotelDiscountLayout;
    this.priceLl = tvZenvelixBuyHotelPricebarDiscountRecommendInfo;
    // Both trainGrabSpeedLayout and containerLayout point at llZenvelixBuyHotelContainerLayout, so
    // hiding either one hides the whole container.
    this.trainGrabSpeedLayout = llZenvelixBuyHotelContainerLayout;
    // reDutyTv is the member discount price view, the same object as priceTagTextView.
    this.reDutyTv = tvZenvelixBuyHotelPricebarFooterMemberDiscountPrice;
    this.pricePrefixTv = tvZenvelixBuyHotelPricebarFooterPricePrefixLabel;
    this.priceSuffixTv = tvZenvelixBuyHotelPricebarFooterTrail;
    this.priceTv = tvZenvelixBuyHotelPricebarFooterPriceInfo;
    // Runs after super(), on the root passed in. findViewById searches the root and its
    // descendants, so the pay button must sit inside this layout's tree or the field stays null.
    this.submitButton = _root.findViewById(R.id.pay_btn_container);
    this.submitButtonText = _root.findViewById(R.id.tv_zenvelix_buy_hotel_submit_text);
  }

  /**
   * Abstract: each concrete binding decides how a model, or null as the annotation allows, is
   * applied to the bar.
   */
  public abstract void setViewModel(@Nullable PriceBarViewModel viewModel);
}
