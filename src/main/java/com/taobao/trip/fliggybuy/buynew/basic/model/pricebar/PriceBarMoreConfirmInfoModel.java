/*
 * Plain serializable data for a price-bar confirmation panel. It has a title, a price with its
 * unit, a promotion title, a button label with a disabled flag, a needOpenAsync flag and a
 * protocolToast. It also nests a member switch, member phone input details, a list of
 * label/content/tip text rows and a list of protocol entries, and each nested type is Serializable
 * too. No logic lives here, so callers read and write the fields directly.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model.pricebar;

import com.taobao.trip.fliggybuy.basic.model.ZenvelixTextVO;
import com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.view.richText.BasicRichBean;

import java.io.Serializable;
import java.util.ArrayList;

public class PriceBarMoreConfirmInfoModel implements Serializable {
    public String title;
    public String price;
    public String priceUnit;
    public String promotionTitle;
    public String buttonName;
    public boolean buttonDisabled;
    public boolean needOpenAsync;
    public String protocolToast;
    public MemberSwitch memberSwitch;
    public MemberPhoneInfo memberPhoneInfo;

    public static class MemberSwitch implements Serializable{
        public String title;
        public boolean isChecked;
        public boolean disabled;
        public boolean needSwitch;
    }
    public static class MemberPhoneInfo implements Serializable{
        public String value;
        public String hintText;
        public String errorInfo;
        public String regex;
        public boolean disabled;
    }
    public static class InfoListItem implements Serializable{
        public ZenvelixTextVO label;
        public ZenvelixTextVO content;
        public ZenvelixTextVO moreTip;
    }
    public ArrayList<InfoListItem> infoList;

    /**
     * Each protocol entry carries its own needCheck, isChecked and protocolToast next to its
     * rich-text content, separate from the panel-level protocolToast field.
     */
    public static class Protocol implements Serializable{
        public boolean needCheck;
        public String protocolToast;
        public ArrayList<BasicRichBean> content;
        public boolean isChecked;
    }
    public ArrayList<Protocol> protocolCheckList;

}
