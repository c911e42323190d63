/*
 * Holds the hotel section's data as HotelPageSourceNet's response carries it, with one nested bean
 * for each block of the section: title, hotel recommendations, search, banner, benefit tips and
 * business areas. Every nested class implements Serializable too, which serializing the outer
 * object needs for any non-null field.
 */
package com.taobao.trip.commonbusiness.hotelpagesource.bean;

import java.util.List;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class HotelSourceData implements Serializable {

    public BannerConfigBean bannerConfig;
    public BenefitConfigBean benefitConfig;
    /**
     * Read by HotelSourcePoiAdapter.setData; a null list leaves the chip row empty.
     */
    public List<BusinessBean> businessList;
    public HotelConfigBean hotelConfig;
    public SearchConfigBean searchConfig;
    public TitleConfigBean titleConfig;

    public static class TitleConfigBean implements Serializable {

        public String crossTitle;
        public String crossType;
        public boolean highlight;
        public boolean preHighlight;
        public String preValue;
        public boolean sufHighlight;
        public String sufValue;
        public String tips;
        public String value;
    }

    public static class HotelConfigBean implements Serializable {

        /**
         * Feeds HotelSourceRecommendAdapter together with jumpType, which decides whether a tap
         * carries the chosen dates ("1") or opens jumpUrl unchanged.
         */
        public List<HotelBean> hotels;
        public String jumpType;
        public String linkUrl;
        public String show;
        public String title;
        public String titleValue;
        public String trackInfo;
    }

    public static class SearchConfigBean implements Serializable {

        public String crossCheckIn;
        public String crossCheckOut;
        public String crossPoiName;
        public String searchUrl;
        public int text;
    }

    public static class BannerConfigBean implements Serializable {

        public String imgUrl;
        public String jumpUrl;
        public String show;
    }

    public static class BenefitConfigBean implements Serializable {

        /**
         * Passed to HotelSourceTextLoopView.setData, which drops null items and items with null
         * text.
         */
        public List<BenefitItemBean> items;
    }

    /** One benefit line of the tip loop. */
    public static class BenefitItemBean implements Serializable {

        public String text;
    }

    /** A business area near the traveller's destination. */
    public static class BusinessBean implements Serializable {

        public String name;
        /**
         * The chip adapter appends the section's checkIn and checkOut to this link when the chip
         * is tapped.
         */
        public String jumpUrl;
    }

    public static class HotelBean implements Serializable {

        public String name;
        public String imgUrl;
        /**
         * Kept as text rather than a number; the recommend adapter shows it with "¥" in front.
         */
        public String price;
        public String jumpUrl;
    }
}
