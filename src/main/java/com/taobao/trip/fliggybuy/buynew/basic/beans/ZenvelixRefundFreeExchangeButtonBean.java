/*
 * Plain serializable data holder with public fields and no dispatch checks. It holds button text
 * and colour plus a TipsDialog, which has a title, content and a list of DialogButton entries,
 * each with text, action and colour.
 */
package com.taobao.trip.fliggybuy.buynew.basic.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class ZenvelixRefundFreeExchangeButtonBean implements Serializable {

    public String buttonText;
    public String buttonColor;

    public TipsDialog dialog;

    public static class TipsDialog implements Serializable {
        public String title;
        public String content;

        public ArrayList<DialogButton> buttonList;
    }

    public static class DialogButton implements Serializable {
        public String text;
        public String action;
        public String color;
    }

}
