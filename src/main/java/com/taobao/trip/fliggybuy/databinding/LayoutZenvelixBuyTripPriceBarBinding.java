/*
 * Declares the base binding for the trip price bar, exposing its layouts and text views as final
 * fields along with a bindable PriceBarViewModel. The constructor takes one argument per view in
 * the layout, passes the binding component, root and observable field count to ViewDataBinding,
 * and copies a subset of the views into fields, some under names that differ from their
 * parameters. Subclasses implement setViewModel.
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

import com.coorchice.library.SuperTextView;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel;

import mivevan.android.appcompat.fliggydesign.ZenvelixPriceView;

public abstract class LayoutZenvelixBuyTripPriceBarBinding extends ViewDataBinding {
  @NonNull
  public final IconFontTextView iconFontText;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final LinearLayout extraLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView discountText;

  /** The grab-speed buttons, shown instead of leftLayout when the view model offers them. */
  @NonNull
  public final RelativeLayout multBtn;

  /** The price detail entry. */
  @NonNull
  public final LinearLayout priceDetailLayout;

  /** The main button's label. */
  @NonNull
  public final TextView buttonText;

  /** The second button's label, hidden when it has none. */
  @NonNull
  public final TextView subButtonText;

  @Bindable
  protected PriceBarViewModel mViewModel;

  /**
   * Arguments must come in exactly this order, since the fields are filled by position; reordering
   * the parameters would silently bind the wrong views of the same type.
   */
  protected LayoutZenvelixBuyTripPriceBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SuperTextView bottomTv, SuperTextView topTv, LinearLayout comment, ZenvelixImageView commentIcon,
      LinearLayout confirm, TextView confirmText, ZenvelixImageView drawableRight, TextView zenvelixBuyPriceBarFreeRef,
      TextView zenvelixBuyPriceBarSelecteRef, RelativeLayout freeOrRef, LinearLayout icArrow, IconFontTextView iconFontText,
      LinearLayout layoutPriceBarRootView, RelativeLayout leftLayout, RelativeLayout refLayout,
      ZenvelixImageView refundTipIcon, LinearLayout rightLayout, LinearLayout trTrainBottomTip, RelativeLayout trainLayout,
      LinearLayout trainMiddleInfo, FrameLayout trainMiddleLayout, RelativeLayout trainTopLayout,
      RelativeLayout trainTopTitle, LinearLayout trainTopTitleLl, RelativeLayout bottomContainer,
      LinearLayout extraContainer, TextView titleLabel, RelativeLayout secondaryLayout, RelativeLayout footerLayout,
      LinearLayout innerLayout, LinearLayout extraLayout, TextView titleText, TextView subtitleText, TextView priceText,
      TextView unitText, TextView originalPriceText, TextView labelText, ZenvelixPriceView jiagePriceView,
      TextView discountText, TextView discountText1, TextView trainBtnText, TextView trainScoreText,
      TextView trainServiceTitle, TextView trainTicketInfo, TextView trainTime, TextView trainTitleTime,
      TextView trainTitleTime1, TextView trainTopTitleText, TextView tvTrainSubTitle) {
    // Java requires the superclass call first; ViewDataBinding receives the binding component,
    // root and the number of observable local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconFontText = iconFontText;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    // These four fields take parameters with different names: bottomLayout gets trTrainBottomTip,
    // topLayout trainLayout, middleLayout trainMiddleInfo and frameContainer trainMiddleLayout.
    this.bottomLayout = trTrainBottomTip;
    this.topLayout = trainLayout;
    this.middleLayout = trainMiddleInfo;
    this.frameContainer = trainMiddleLayout;
    this.footerLayout = footerLayout;
    this.extraLayout = extraLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.unitText = unitText;
    this.originalPriceText = originalPriceText;
    this.discountText = discountText;
    // multBtn, priceDetailLayout, buttonText and subButtonText get the same objects as
    // footerLayout, extraLayout, subtitleText and priceText, so each pair refers to one view, and
    // a change through either field shows on that one view.
    this.multBtn = footerLayout;
    this.priceDetailLayout = extraLayout;
    this.buttonText = subtitleText;
    this.subButtonText = priceText;
  }

  /**
   * Each subclass decides how a new view model, possibly null, is stored and applied to the views.
   */
  public abstract void setViewModel(@Nullable PriceBarViewModel viewModel);
}
