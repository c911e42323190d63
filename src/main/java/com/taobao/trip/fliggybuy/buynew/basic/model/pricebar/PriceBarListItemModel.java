/*
 * Holds one price-bar row as data-binding observables: a title, a value, a hint text and a
 * disabled flag that starts false, so views bound to them update whenever one is set.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model.pricebar;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public class PriceBarListItemModel {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> value = new ObservableField<>();
    public ObservableField<String> hintText = new ObservableField<>();
    public ObservableBoolean disabled = new ObservableBoolean(false);
}
