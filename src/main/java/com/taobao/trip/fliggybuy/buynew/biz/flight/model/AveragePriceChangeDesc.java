/*
 * Serializable model for a styled title plus several description lines, each line a list of
 * colored, optionally bold text segments.
 */
package com.taobao.trip.fliggybuy.buynew.biz.flight.model;

import java.io.Serializable;
import java.util.List;

public class AveragePriceChangeDesc implements Serializable {
    public List<StyleText> title;
    public List<List<StyleText>> desc;

    public static class StyleText implements Serializable{
        public String color;
        public String text;
        public boolean bold;
    }
}
