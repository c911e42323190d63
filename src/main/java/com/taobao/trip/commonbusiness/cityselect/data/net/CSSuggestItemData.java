/*
 * One row of the suggestion list: baseData is the city or place, rightData and typeData carry the
 * row's extra labels and their colours, and two sub-lists hold nested rows, general ones of this
 * same type and hotel ones as DestinationSuggestData.
 */
package com.taobao.trip.commonbusiness.cityselect.data.net;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CSSuggestItemData implements Serializable {

    public CityEntryData baseData;
    /**
     * Rows nest to any depth through commonSubList, and either sub-list may be null.
     */
    public List<CSSuggestItemData> commonSubList;
    public String extraData;
    public List<DestinationSuggestData> hotelSubList;
    public String iconUrl;
    public int maxLine;
    public String moreText;
    public RightData rightData;
    public CityTypeData typeData;

    public static class RightData implements Serializable {

        public String bgColor;
        /**
         * RightData keeps bgColor and textColor as strings but borderColor as an int, whereas
         * CityTypeData keeps all three colours as ints.
         */
        public int borderColor;
        public float hotScore;
        public String hotText;
        /**
         * A CharSequence, so it can hold styled text as well as a plain string.
         */
        public CharSequence text;
        public String textColor;
        public int type;
    }

    public static class CityTypeData implements Serializable {

        /**
         * CityTypeData has getters but no setters, so nothing in the shown code sets its fields.
         */
        private int bgColor;
        private int borderColor;
        private String iconUrl;
        private String text;
        private int textColor;

        public int getBgColor() {
            return bgColor;
        }

        public int getBorderColor() {
            return borderColor;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getText() {
            return text;
        }

        public int getTextColor() {
            return textColor;
        }
    }
}
