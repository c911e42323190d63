/*
 * Plain serializable holder of public fields for a price bar button: texts, price and unit, submit
 * type and a confirmation flag.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model.pricebar;

import java.io.Serializable;

public class PricerBarButtonItemModel implements Serializable {
    public String attribute;
    public boolean needConfirm;
    public String priceUnit;
    public String subText;
    public String submitType;
    public String text;
    public String totalPrice;
    public String totalPriceDesc;
}
