/*
 * Abstract base for the data binding of a yellow tips banner. It keeps final references to the
 * banner's text, container, arrow icon, image and the view below it, plus a bindable view model. A
 * concrete subclass passes the views in through the protected constructor and implements setVm.
 */
package com.taobao.trip.crossbusiness.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel;
import com.zenvelix.commonui.widget.ZenvelixImageView;

/**
 * Base class of the yellow banner's binding (layout cross_bus_yellow_tips); extraView is the
 * bottom line under the banner.
 */
public abstract class CrossBusYellowTipsBinding extends ViewDataBinding {

    @NonNull
    public final TextView tipsText;
    @NonNull
    public final RelativeLayout tipsContainer;
    @NonNull
    public final IconFontTextView tipsArrow;
    @NonNull
    public final ZenvelixImageView tipsIcon;
    @NonNull
    public final View extraView;

    @Bindable
    protected BusListSearchViewModel mVm;

    protected CrossBusYellowTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tipsText, RelativeLayout tipsContainer, IconFontTextView tipsArrow,
            ZenvelixImageView tipsIcon, View extraView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tipsText = tipsText;
        this.tipsContainer = tipsContainer;
        this.tipsArrow = tipsArrow;
        this.tipsIcon = tipsIcon;
        this.extraView = extraView;
    }

    /**
     * Null is an allowed argument. How the model is stored and how the views then update is left
     * to each concrete binding.
     */
    public abstract void setVm(@Nullable BusListSearchViewModel vm);
}
