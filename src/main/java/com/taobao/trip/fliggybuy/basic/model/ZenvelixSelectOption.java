/*
 * One selectable option, as plain public fields: labels and tips, checked, disabled, hidden and
 * valid flags, and money values held both as strings and as long cent amounts.
 */
package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;

public class ZenvelixSelectOption implements Serializable {
    public String ableTips;
    public boolean checked;
    public String desc;
    /**
     * disCountCent and discountCent differ only in letter case and are separate fields; setting
     * one leaves the other at 0.
     */
    public long disCountCent;
    public boolean disabled;
    public String disabledReason;
    public String discount;
    public long discountCent;
    public String disuseTips;
    public boolean freedelivery;
    public String fullTitle;
    public String gift;
    public String id;
    public boolean isHidden;
    public String money;
    public String name;
    public String optionId;
    public String price;
    public String priceTag;
    public String ruleDesc;
    public String subTitle;
    public String tips;
    public String title;
    public boolean valid;
}
