/*
 * Declares an abstract ViewDataBinding whose constructor receives the root view plus a long list
 * of child views and keeps sixteen of them as public final fields that callers read directly. A
 * bindable viewModel field holds a PriceBarViewModel, and setViewModel is left abstract, so a
 * concrete subclass decides how a new model is stored and pushed into the views. Construction must
 * happen first, because the view fields are assigned only there.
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
import com.taobao.trip.commonui.widget.CommonFakeBoldTextView;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel;

public abstract class LayoutZenvelixBuyBusPriceBarBinding extends ViewDataBinding {

  /**
   * Each view field below is final and assigned exactly once in the constructor from the parameter
   * of the same name, so it can be read straight after construction without a null check.
   */
  @NonNull
  public final IconFontTextView iconFontText;

  @NonNull
  public final RelativeLayout relativeFirst;

  @NonNull
  public final LinearLayout linearFirst;

  @NonNull
  public final LinearLayout linearSecond;

  @NonNull
  public final RelativeLayout relativeSecond;

  @NonNull
  public final LinearLayout linearThird;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelativeLayout relativeThird;

  @NonNull
  public final LinearLayout linearFourth;

  @NonNull
  public final TextView titleText;

  /**
   * The left and right fake-bold text views are separate fields, so each side can be set on its
   * own.
   */
  @NonNull
  public final CommonFakeBoldTextView fakeBoldTextLeft;

  @NonNull
  public final CommonFakeBoldTextView fakeBoldTextRight;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceUnitText;

  @NonNull
  public final TextView priceNoteText;

  @NonNull
  public final TextView priceDetailText;

  @Bindable
  protected PriceBarViewModel viewModel;

  /**
   * The parameter order is fixed and positional, so a subclass must pass each view in the same
   * slot; swapping two views of the same type would still compile but wire the wrong view into a
   * field.
   */
  protected LayoutZenvelixBuyBusPriceBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SuperTextView superTextView1, SuperTextView superTextView2,
      LinearLayout linearLayout, ZenvelixImageView zenvelixImageView, LinearLayout linearLayout1,
      TextView textView, ZenvelixImageView zenvelixImageView1, TextView textView1, TextView textView2,
      RelativeLayout relativeLayout, LinearLayout linearLayout2, IconFontTextView iconFontText,
      LinearLayout linearLayout3, RelativeLayout relativeFirst, RelativeLayout relativeLayout1,
      ZenvelixImageView zenvelixImageView2, LinearLayout linearFirst, LinearLayout linearSecond,
      RelativeLayout relativeSecond, LinearLayout linearThird, FrameLayout frameContainer,
      RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, LinearLayout linearLayout4,
      RelativeLayout relativeLayout4, LinearLayout linearLayout5, TextView textView3,
      RelativeLayout relativeLayout5, RelativeLayout relativeThird, LinearLayout linearLayout6,
      LinearLayout linearFourth, TextView titleText, CommonFakeBoldTextView fakeBoldTextLeft,
      CommonFakeBoldTextView fakeBoldTextRight, TextView priceText, TextView priceUnitText,
      TextView textView4, TextView priceNoteText, TextView textView5, TextView priceDetailText,
      TextView textView6, TextView textView7, TextView textView8, TextView textView9,
      TextView textView10, TextView textView11, TextView textView12, TextView textView13,
      TextView textView14, TextView textView15) {
    // Hands the binding component, the root view and the count of observed local fields to
    // ViewDataBinding, which tracks those fields for change notifications.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconFontText = iconFontText;
    this.relativeFirst = relativeFirst;
    this.linearFirst = linearFirst;
    this.linearSecond = linearSecond;
    this.relativeSecond = relativeSecond;
    this.linearThird = linearThird;
    this.frameContainer = frameContainer;
    this.relativeThird = relativeThird;
    this.linearFourth = linearFourth;
    this.titleText = titleText;
    this.fakeBoldTextLeft = fakeBoldTextLeft;
    this.fakeBoldTextRight = fakeBoldTextRight;
    this.priceText = priceText;
    this.priceUnitText = priceUnitText;
    this.priceNoteText = priceNoteText;
    this.priceDetailText = priceDetailText;
  }

  /**
   * Accepts null, so callers may clear the model; a subclass supplies the body that stores it and
   * schedules a rebind of the views.
   */
  public abstract void setViewModel(@Nullable PriceBarViewModel viewModel);
}
