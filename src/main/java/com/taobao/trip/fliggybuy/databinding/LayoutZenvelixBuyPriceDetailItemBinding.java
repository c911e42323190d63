/*
 * Declares the base binding for one price detail row, holding its title and value text views as
 * final fields set once in the constructor; subclasses supply the views and the count of
 * observable fields.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutZenvelixBuyPriceDetailItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    @NonNull
    public final TextView value;

    protected LayoutZenvelixBuyPriceDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                    TextView title, TextView value) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.value = value;
    }
}
