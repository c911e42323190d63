/*
 * Declares the base for the fetch-ticket popup binding: it exposes a LinearLayout and an image
 * view and holds a bindable FetchTicketPage, while the generated subclass implements setData and
 * the rebinding.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.fliggybuy.biz.bus.aac.model.BusCreateOrderBottomPopModel;

public abstract class FliggybuyBusCommonBottomPopFetchTicketBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final ZenvelixImageView image;
    /**
     * Stored by setData; a null page is accepted and leads the subclass to hide the image.
     */
    @Bindable
    protected BusCreateOrderBottomPopModel.FetchTicketPage mData;

    protected FliggybuyBusCommonBottomPopFetchTicketBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                            LinearLayout layout, ZenvelixImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.image = image;
    }

    public abstract void setData(@Nullable BusCreateOrderBottomPopModel.FetchTicketPage data);
}
