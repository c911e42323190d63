/*
 * Declares the abstract binding for the newer price bar layout. It holds, as public final fields,
 * the views that code outside the binding reaches, plus a protected PriceBarViewModel slot, and
 * leaves attaching the model to a subclass through setVm. The constructor passes the binding
 * component, the root and the observable-field count to ViewDataBinding, then stores the view
 * references it keeps. Each field is assigned once, in the constructor, and not changed
 * afterwards.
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

public abstract class LayoutZenvelixBuyPriceBarNewBinding extends ViewDataBinding {
    @NonNull
    public final IconFontTextView arrowIcon;
    @NonNull
    public final RelativeLayout trainGrabSpeedLayout;
    @Bindable
    protected PriceBarViewModel mVm;

    @NonNull
    public final LinearLayout disableLayout;
    @NonNull
    public final LinearLayout leftPriceLayout;
    @NonNull
    public final RelativeLayout priceDetailContainer;
    @NonNull
    public final LinearLayout disableTipLayout;
    @NonNull
    public final FrameLayout bottomTipView;
    @NonNull
    public final RelativeLayout buttonNameView;
    @NonNull
    public final LinearLayout subButtonNameView;

    @NonNull
    public final TextView tipsText;
    @NonNull
    public final TextView originalPriceText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceLabelText;
    @NonNull
    public final TextView originalPriceLabelText;
    @NonNull
    public final TextView leftPriceText;
    @NonNull
    public final TextView rightPriceText;

    /**
     * A subclass must pass views in exactly this order; many parameters share a type, such as the
     * TextViews, so swapping two of them compiles but stores the wrong view in a field.
     */
    protected LayoutZenvelixBuyPriceBarNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                SuperTextView ffflMainBg, SuperTextView ffflMainActiveBg,
                                                LinearLayout trainGrabContainer, ZenvelixImageView tbaoMainLabelView,
                                                LinearLayout bottomTipContainer, TextView bottomTipText, ZenvelixImageView mainLabelView,
                                                TextView mainLabelText,
                                                TextView topTipsText, RelativeLayout disableContainer, LinearLayout arrowLayout, IconFontTextView arrowIcon,
                                                LinearLayout activeTipContainer, RelativeLayout trainGrabSpeedLayout, RelativeLayout trainGrabLl, ZenvelixImageView productPriceTopLabelView,
                                                LinearLayout disableLayout, LinearLayout leftPriceLayout, RelativeLayout priceDetailContainer, LinearLayout disableTipLayout,
                                                FrameLayout bottomTipView, RelativeLayout productBgLongActive, RelativeLayout productBgLongContainer, LinearLayout activeRootView,
                                                RelativeLayout priceLabelContainer, LinearLayout longMaskLayout, TextView priceTips, RelativeLayout longLabelContainer,
                                                RelativeLayout buttonNameView, LinearLayout shortMaskLayout, LinearLayout subButtonNameView,
                                                TextView tipsText, TextView originalPriceText, TextView subtitleText, TextView priceLabelText, TextView originalPriceLabelText,
                                                TextView priceText, TextView leftPriceText, TextView buttonName, TextView rightPriceText, TextView priceSymbolText,
                                                TextView priceNumText, TextView subButtonName, TextView activeOriginalPriceText, TextView activeTips, TextView priceLabel1,
                                                TextView activePriceSymbolText, TextView activePriceNumText, TextView activeButtonName, TextView activeSubButtonName) {
        // _localFieldCount sets how many observable fields the subclass may register with
        // updateRegistration; the ids it uses must stay below this count.
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowIcon = arrowIcon;
        this.trainGrabSpeedLayout = trainGrabSpeedLayout;
        this.disableLayout = disableLayout;
        this.leftPriceLayout = leftPriceLayout;
        this.priceDetailContainer = priceDetailContainer;
        this.disableTipLayout = disableTipLayout;
        this.bottomTipView = bottomTipView;
        this.buttonNameView = buttonNameView;
        this.subButtonNameView = subButtonNameView;
        this.tipsText = tipsText;
        this.originalPriceText = originalPriceText;
        this.subtitleText = subtitleText;
        this.priceLabelText = priceLabelText;
        this.originalPriceLabelText = originalPriceLabelText;
        this.leftPriceText = leftPriceText;
        this.rightPriceText = rightPriceText;
    }
    public abstract void setVm(@Nullable PriceBarViewModel vm);
}
