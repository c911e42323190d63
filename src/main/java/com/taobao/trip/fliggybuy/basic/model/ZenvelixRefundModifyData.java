/*
 * Holds refund and change rules as the server sends them, in three levels: each Data entry carries
 * named Values, and each Values carries Contents rows, each a time with a general rule and
 * separate rules for adults, children and infants.
 */
package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data of ZenvelixRefundModifyData as the server sends it; fields are read by name.
 */
public class ZenvelixRefundModifyData implements Serializable {
    public List<Data> data;

    public static class Data implements Serializable {
        public String content;
        public String defaultX;
        public String name;
        public List<Values> values;

        public static class Values implements Serializable {
            public List<Contents> contents;
            public boolean empty;
            public String name;

            /**
             * Returns the server's empty flag as sent; it does not look at contents, so a Values
             * with no contents can still report false.
             */
            public boolean isEmpty() {
                return empty;
            }

            public static class Contents implements Serializable {
                public String adultRule;
                public String childRule;
                public String infantRule;
                public String rule;
                public String time;
            }
        }
    }
}
