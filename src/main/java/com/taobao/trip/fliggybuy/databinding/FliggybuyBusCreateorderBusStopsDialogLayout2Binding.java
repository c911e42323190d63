/*
 * Declares the base for the bus stops dialog binding. It exposes the title, subtitle, price and
 * date texts, the header and footer layouts, the scroll view and the close icon. It also holds the
 * bindable BusCreateOrderBusStopsVM2, which the generated subclass reads to fill these views and
 * to build the stop list.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenvelix.commonui.widget.ZenvelixMaxHeightScrollView;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.fliggybuy.buynew.biz.bus.BusCreateOrderBusStopsVM2;

public abstract class FliggybuyBusCreateorderBusStopsDialogLayout2Binding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final ZenvelixMaxHeightScrollView scrollView;
    @NonNull
    public final IconFontTextView closeIcon;
    /**
     * Set by setVm in the subclass, which also marks bit 0x20 and requests a rebind; a null value
     * is accepted, and every read through it then yields null.
     */
    @Bindable
    protected BusCreateOrderBusStopsVM2 vm;

    /**
     * Each view comes from a slot in the subclass's mapBindings array; for example, titleText
     * comes from slot 4 and headerLayout from slot 0.
     */
    protected FliggybuyBusCreateorderBusStopsDialogLayout2Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, LinearLayout stationsContainer, RelativeLayout headerLayout, TextView subtitleText, TextView priceText, TextView dateText, RelativeLayout footerLayout, IconFontTextView stationArrow, ZenvelixMaxHeightScrollView scrollView, IconFontTextView closeIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.footerLayout = footerLayout;
        this.scrollView = scrollView;
        this.closeIcon = closeIcon;
    }

    public abstract void setVm(@Nullable BusCreateOrderBusStopsVM2 vm);
}
