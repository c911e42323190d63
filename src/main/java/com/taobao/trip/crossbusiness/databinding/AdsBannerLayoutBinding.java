package com.taobao.trip.crossbusiness.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.trip.crossbusiness.main.model.AdsBannerViewModel;

/**
 * Base type of the ads banner card: its visibility follows the view model's showModule, and the
 * banners go into bannerContainer.
 */
public abstract class AdsBannerLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bannerContainer;

    @Bindable
    protected AdsBannerViewModel mVm;

    protected AdsBannerLayoutBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout bannerContainer) {
        super(bindingComponent, root, localFieldCount);
        this.bannerContainer = bannerContainer;
    }

    public abstract void setVm(@Nullable AdsBannerViewModel vm);
}
