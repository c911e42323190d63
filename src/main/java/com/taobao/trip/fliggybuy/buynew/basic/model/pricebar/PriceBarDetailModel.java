/*
 * Bindable model for a price-detail view: title, subtitle, price-change notes, two item lists and
 * a footer, each in an observable container so data-binding layouts update on change.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model.pricebar;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.taobao.trip.fliggybuy.buynew.biz.flight.model.AveragePriceChangeDesc;

import java.util.ArrayList;

public class PriceBarDetailModel {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> subtitle = new ObservableField<>();
    public ObservableField<AveragePriceChangeDesc> averagePriceChangeDesc = new ObservableField<>();
    public ObservableField<String> priceChangeTip = new ObservableField<>();
    /**
     * Typed as ArrayList but created as ObservableArrayList, so adds and removes still notify
     * binding listeners; registering a callback needs a cast back.
     */
    public ArrayList<PriceListItemModel> priceList = new ObservableArrayList<>();
    public ArrayList<DescListItemModel> descList = new ObservableArrayList<>();
    public ObservableField<String> footer = new ObservableField<>();
}
