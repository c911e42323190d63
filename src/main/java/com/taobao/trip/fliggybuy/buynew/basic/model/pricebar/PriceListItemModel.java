/*
 * Observable view model for one price row, filled by PriceListItemBean.toPriceListItemModel.
 * subModuleList is a plain ArrayList, so adding sub-rows does not by itself notify bound views.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model.pricebar;

import androidx.databinding.ObservableField;

import java.util.ArrayList;

public class PriceListItemModel {
    public ObservableField<PriceBarListItemModel> name = new ObservableField<>();
    public ObservableField<PriceBarListItemModel> total = new ObservableField<>();
    public ArrayList<SubModelModel> subModuleList = new ArrayList<>();
    public ObservableField<String> jumpUrl = new ObservableField<>();
    public ObservableField<PriceBarDescForActionModel> flightGroupPriceDescForAction = new ObservableField<>();

}
