/*
 * Holds a price-bar description row as data-binding observables, so views bound to it update when
 * the icon or either item list changes.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model.pricebar;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

public class DescListItemModel {
    public ObservableField<String> icon = new ObservableField<>();
    public ObservableArrayList<PriceBarListItemModel> titleItems = new ObservableArrayList<>();
    public ObservableArrayList<PriceBarListItemModel> descItems = new ObservableArrayList<>();
}
