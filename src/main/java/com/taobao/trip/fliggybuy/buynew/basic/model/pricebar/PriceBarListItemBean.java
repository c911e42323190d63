/*
 * Serializable bean for one price-bar list entry, holding a value, colour, font size and weight
 * flag, and able to turn itself into the bindable PriceBarListItemModel.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model.pricebar;

import java.io.Serializable;

public class PriceBarListItemBean implements Serializable {
    private String value;
    private String color;
    private String fontSize;
    private boolean weight;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public boolean isWeight() {
        return weight;
    }

    public void setWeight(boolean weight) {
        this.weight = weight;
    }

    /**
     * Builds a new PriceBarListItemModel on every call, copying the four fields by position into
     * title, value, hintText and disabled; later changes to this bean do not reach a model already
     * built.
     */
    public PriceBarListItemModel toPriceBarListItemModel(){
        PriceBarListItemModel priceBarListItemModel = new PriceBarListItemModel();
        priceBarListItemModel.title.set(value);
        priceBarListItemModel.value.set(color);
        priceBarListItemModel.hintText.set(fontSize);
        priceBarListItemModel.disabled.set(weight);
        return priceBarListItemModel;
    }

}
