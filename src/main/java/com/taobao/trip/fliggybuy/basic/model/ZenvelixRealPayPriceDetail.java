/*
 * Carries a price panel: headline price text and unit, a title and promotion title, a button name
 * with a disabled flag, tip descriptions, member info and an itemized price list. It has only
 * public fields and no logic, nested as module, then sub-module rows, then ZenvelixTextVO texts.
 */
package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZenvelixRealPayPriceDetail implements Serializable {
    public boolean buttonDisabled;
    public String buttonName;
    public List<ZenvelixRichTip> descList;
    public MemberInfo memberInfo;
    /**
     * The price is a String next to a separate priceUnit, so no arithmetic is done here.
     */
    public String price;
    public List<ZenvelixOrderDetailModule> priceList;
    public String priceUnit;
    public String promotionTitle;
    public String title;

    public static class MemberInfo implements Serializable {
        /**
         * Declared as ArrayList rather than List, so only ArrayList instances can be assigned.
         */
        public ArrayList<InfoListItem> infoList;
        public MemberSwitch memberSwitch;
    }

    public static class InfoListItem implements Serializable {
        public ZenvelixTextVO content;
        public ZenvelixTextVO label;
        public ZenvelixTextVO moreTip;
    }

    public static class MemberSwitch implements Serializable {
        public boolean disabled;
        public boolean isChecked;
        public boolean needSwitch;
        public String title;
    }

    public static class ZenvelixOrderDetailModule implements Serializable {
        public ZenvelixTextVO name;
        public List<ZenvelixOrderDetailSubModule> subModuleList;
        public ZenvelixTextVO total;
    }

    /**
     * One row of a module: a name, a value and any number of extra description texts.
     */
    public static class ZenvelixOrderDetailSubModule implements Serializable {
        public ZenvelixTextVO name;
        public ZenvelixTextVO value;
        public List<ZenvelixTextVO> valueDesc;
    }
}
