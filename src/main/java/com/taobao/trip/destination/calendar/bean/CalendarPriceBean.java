/*
 * Holds a calendar price response: module wraps calendarList, whose entries give a date, a final
 * price and a top description with its text and text color. Date and price stay strings as sent,
 * so any parsing falls to the reader. CalendarGroupBean's PropBean reuses CalendarListBean, so
 * both responses share one day-entry shape.
 */
package com.taobao.trip.destination.calendar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of CalendarPriceBean as the server sends it; fields are read by name.
 */
public class CalendarPriceBean implements Serializable {
    public ModuleBean module;

    public ModuleBean getModule() {
        return module;
    }

    public static class ModuleBean implements Serializable {
        public List<CalendarListBean> calendarList;

        /**
         * Returns the module's own list, not a copy, so changes made through it show in the bean;
         * it is null when the response has no calendarList.
         */
        public List<CalendarListBean> getCalendarList() {
            return calendarList;
        }

        public static class CalendarListBean implements Serializable {
            public String date;
            public String finalPrice;
            public TopDescBean topDesc;

            public String getDate() {
                return date;
            }

            public String getFinalPrice() {
                return finalPrice;
            }

            public TopDescBean getTopDesc() {
                return topDesc;
            }

            public static class TopDescBean implements Serializable {
                public String text;
                public String textColor;

                public String getText() {
                    return text;
                }

                public String getTextColor() {
                    return textColor;
                }
            }
        }
    }
}
