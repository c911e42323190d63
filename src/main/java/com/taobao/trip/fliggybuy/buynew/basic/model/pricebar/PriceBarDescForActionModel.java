/*
 * Bindable description for the price bar: one plain text plus a list of fragments, each with its
 * own colour and text, held in ObservableField and ObservableArrayList so data-binding observers
 * are notified when values are set or items change.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model.pricebar;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import java.io.Serializable;

public class PriceBarDescForActionModel {
    public ObservableField<String> descText = new ObservableField<>();
    public ObservableArrayList<PriceBarDescForActionItem> descItems = new ObservableArrayList<>();

    public static class PriceBarDescForActionItem implements Serializable {
        public ObservableField<String> color = new ObservableField<>();
        public ObservableField<String> text = new ObservableField<>();
    }
}
