/*
 * Serializable styled-text entry with type and value strings, a disableResponse flag that starts
 * false, and an optional style object that stays null unless set.
 */
package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;

public class ZenvelixInsuranceRichText implements Serializable {

    private static final long serialVersionUID = -6077324764012703723L;
    public String type;
    public String value;
    public boolean disableResponse;
    public ZenvelixInsuranceRichTextStyle style;

    public static class ZenvelixInsuranceRichTextStyle implements Serializable {

        private static final long serialVersionUID = 3911358365150960236L;
        /**
         * fontSize and radius are 0 when unset; the colour fields are unparsed strings.
         */
        public int fontSize;
        public String color;
        public String backgroundColor;

        public String borderColor;
        public int radius;
    }

}
