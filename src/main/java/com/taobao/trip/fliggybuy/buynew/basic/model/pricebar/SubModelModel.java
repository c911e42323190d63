package com.taobao.trip.fliggybuy.buynew.basic.model.pricebar;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

/**
 * Every observable is created with the object, so bindings can subscribe before data arrives.
 * Update their contents rather than reassigning the fields, or existing bindings keep the old
 * holder.
 */
public class SubModelModel {
    public ObservableField<PriceBarListItemModel> primaryItem = new ObservableField<>();
    public ObservableField<PriceBarListItemModel> secondaryItem = new ObservableField<>();
    public ObservableField<String> text = new ObservableField<>();
    /** The jump url of the entry, set only when it has one. */
    public ObservableField<String> label = new ObservableField<>();
    public ObservableArrayList<PriceBarListItemModel> items = new ObservableArrayList<>();
}
