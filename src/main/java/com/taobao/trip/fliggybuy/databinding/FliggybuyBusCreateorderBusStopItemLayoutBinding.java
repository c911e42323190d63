/*
 * Declares the base for one row of the bus stop list: it exposes the circle marker, the two
 * divider views and the departure and arrival text views. It also holds a bindable pair of
 * strings, which the generated subclass hands to BusStationAdapter to fill both texts.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FliggybuyBusCreateorderBusStopItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final View circle;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final View dividerUpper;
    @NonNull
    public final TextView departureText;
    @NonNull
    public final TextView arrivalText;
    /**
     * May be null; the subclass passes it unchanged to both text setters.
     */
    @Bindable
    protected Pair<String, String> mData;

    protected FliggybuyBusCreateorderBusStopItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, View circle, View dividerBottom, View dividerUpper, TextView departureText, TextView arrivalText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circle = circle;
        this.dividerBottom = dividerBottom;
        this.dividerUpper = dividerUpper;
        this.departureText = departureText;
        this.arrivalText = arrivalText;
    }

    public abstract void setData(@Nullable Pair<String, String> data);
}
