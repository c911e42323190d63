/*
 * Holds the views of a price detail layout as public fields for code that uses this binding, and
 * declares setPriceBarDetailModel, which a concrete subclass must implement to bind a
 * PriceBarDetailModel to those views.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceBarDetailModel;

public abstract class LayoutZenvelixBuyPriceDetailBinding extends ViewDataBinding {
  @NonNull
  public final View priceDetailDivider;

  @NonNull
  public final LinearLayout priceDetailContainer;

  @NonNull
  public final LinearLayout priceDetailItemsContainer;

  @NonNull
  public final LinearLayout priceDetailFooterContainer;

  @NonNull
  public final TextView priceDetailTitle;

  @NonNull
  public final View priceDetailBottomDivider;

  @NonNull
  public final View priceDetailTopDivider;

  @NonNull
  public final View priceDetailCloseArea;

  /**
   * The local field count goes to ViewDataBinding and sets how many observable listener slots the
   * subclass can register; the view arguments are stored unchanged.
   */
  protected LayoutZenvelixBuyPriceDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View priceDetailDivider, LinearLayout priceDetailContainer,
      LinearLayout priceDetailItemsContainer, LinearLayout priceDetailFooterContainer,
      LinearLayout priceDetailHeaderContainer, LinearLayout priceDetailContent,
      LinearLayout priceDetailScrollContainer, TextView priceDetailLeftClickBtn,
      TextView priceDetailRightClickBtn, TextView priceDetailTitle,
      View priceDetailBottomDivider, View priceDetailTopDivider, View priceDetailCloseArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceDetailDivider = priceDetailDivider;
    this.priceDetailContainer = priceDetailContainer;
    this.priceDetailItemsContainer = priceDetailItemsContainer;
    this.priceDetailFooterContainer = priceDetailFooterContainer;
    this.priceDetailTitle = priceDetailTitle;
    this.priceDetailBottomDivider = priceDetailBottomDivider;
    this.priceDetailTopDivider = priceDetailTopDivider;
    this.priceDetailCloseArea = priceDetailCloseArea;
  }

  /**
   * May receive null, as the annotation allows; how a null model is shown is left to the
   * implementation.
   */
  public abstract void setPriceBarDetailModel(
      @Nullable PriceBarDetailModel priceBarDetailModel);
}
